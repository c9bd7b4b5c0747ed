/*
 * Shows each live-playback group as a row holding the group's kname and a nested vertical list of
 * its citems, keeping only items whose getCscount is nonzero. Each bind builds a fresh
 * LrPlaybackCourseTwoAdapter for the nested list. When that adapter reports joinClass, the group's
 * kname is saved in shared preferences under "course", and the same bean and position are passed
 * on to the EventT set through setEvent.
 */
package io.students.langrui.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.live.LivePlaybackCourseBean;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LRPlaybackCourseAdapter extends RecyclerView.Adapter {
    private List<LivePlaybackCourseBean.DataBean> list;
    public Context mContext;

    public LRPlaybackCourseAdapter(List<LivePlaybackCourseBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setData(List<LivePlaybackCourseBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    private EventT event;
    /**
     * Returns this so it can be chained after the constructor; event is used without a null check,
     * so it must be set before any nested item can be tapped.
     */
    public LRPlaybackCourseAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }
    public interface EventT {
        void joinClass(LivePlaybackCourseBean.DataBean.CitemsBean bean, int positions);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        LivePlaybackCourseBean.DataBean dataBean = list.get(position);
        handViewHolder.collect_course_text.setText(dataBean.getKname());
        List<LivePlaybackCourseBean.DataBean.CitemsBean> citems = list.get(position).getCitems();

        // Items with a cscount of zero are dropped, e.g. cscounts 3, 0, 5 give two nested rows.
        List<LivePlaybackCourseBean.DataBean.CitemsBean>  shownItems=new ArrayList<>();

        for (int i = 0; i <citems.size() ; i++) {
  if (citems.get(i).getCscount()!=0){
      shownItems.add(citems.get(i));
  }
        }



        // A new nested adapter and layout manager are set on every bind, so a recycled holder
        // never keeps the previous group's items or callback.
        LrPlaybackCourseTwoAdapter lrPlaybackCourseTwoAdapter=new LrPlaybackCourseTwoAdapter( shownItems,mContext);
        handViewHolder.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        handViewHolder.collect_course_recyclerView.setAdapter(lrPlaybackCourseTwoAdapter);
        lrPlaybackCourseTwoAdapter.setEvent(new LrPlaybackCourseTwoAdapter.EventT() {
            // dataBean is captured per bind, so the name saved is the one of the group whose
            // nested item was tapped.
            @Override
            public void joinClass(LivePlaybackCourseBean.DataBean.CitemsBean bean, int positions) {
                // The group name is stored under "course" before forwarding, so it is already
                // saved when event.joinClass runs.
                SharedPreferencesUtil.getInstance(mContext).putSP("course", dataBean.getKname());
                event.joinClass(bean, positions);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_text;

        RecyclerView collect_course_recyclerView;

        public HandViewHolder(View itemView) {
            super(itemView);
            collect_course_text = itemView.findViewById(R.id.collect_course_text);
            collect_course_recyclerView = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }


}
