/*
 * Shows lessons grouped by date: each outer row has a time label and a list of lessons, and it
 * binds a date header plus a nested vertical list driven by LangRuiOpenBackTwoAdapter. Before that
 * list is handed to the inner adapter, SortListUtil is asked to order its lessons by the live_lat
 * field, descending. Whatever the inner adapter reports through its joinClass callback is passed
 * unchanged to the EventT set on this adapter.
 */
package io.students.langrui.adapter.live;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.bean.live.LiveStreamListBean;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.SortListUtil;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.List;

public class LangRuiOpenBackAdapter extends RecyclerView.Adapter{

    public Activity mContext;
    private String  text;
    private RoundedBackgroundSpan span;
    private Drawable drawable;
    private OnItemClickListener mListener;
    /**
     * Backing list of date groups; getItemCount reads its size directly, so it must not be null.
     */
    private List<LiveStreamListBean> list;
    private LangRuiOpenBackAdapter.EventT event;

    public LangRuiOpenBackAdapter(List<LiveStreamListBean> list, Activity mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    /**
     * Swaps the whole backing list and redraws every row; no per-item diffing is done.
     */
    public void setData(List<LiveStreamListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LangRuiOpenBackAdapter setEvent(LangRuiOpenBackAdapter.EventT event) {
        this.event = event;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track,parent,false);
        return new LangRuiOpenBackAdapter.HandViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LangRuiOpenBackAdapter.HandViewHolder handViewHolder = (LangRuiOpenBackAdapter.HandViewHolder) holder;
        // The time label must contain "年" with a parsable integer before it; otherwise
        // Integer.valueOf throws, or split[1] is out of bounds.
        String title = list.get(position).getTime();
        List<LiveStreamBean.DataBean.ListBean> listBeans = list.get(position).getList();
        String[] split = title.split("年");
        boolean currentYea = DateUtil.isCurrentYea(Integer.valueOf(split[0]));
        String monthDay = split[1];
        // Within the current year the year part is dropped and one leading "0" is removed, so a
        // remainder starting "0X月" shows as "X月". Other years keep the full label.
        if (currentYea){
            if (monthDay.startsWith("0")){
                handViewHolder.collect_course_background.setText(monthDay.substring(1));
            }else {
                handViewHolder.collect_course_background.setText(monthDay);
            }

        }else {
            handViewHolder.collect_course_background.setText(title);
        }


        if (listBeans!=null){
            // A fresh inner adapter and layout manager are made on every bind, because a recycled
            // holder may have shown another group. The group index is passed in as the inner
            // adapter's position.
            List<LiveStreamBean.DataBean.ListBean> sortedList = SortListUtil.sort(listBeans, "live_lat", "desc");
            LangRuiOpenBackTwoAdapter adapter = new LangRuiOpenBackTwoAdapter(sortedList,mContext,position);
            handViewHolder.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            handViewHolder.collect_course_recyclerView.setAdapter(adapter);
            adapter.setEvent(new LangRuiOpenBackTwoAdapter.EventT() {
                @Override
                public void joinClass(List data, int zhen) {


                    // event is read at callback time, so setEvent must have been called before the
                    // inner adapter reports, or this throws a NullPointerException.
                    event.joinClass(data,zhen);


                }
            });
        }




    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventT{
        void joinClass(List data, int name);
    }
    /**
     * Holds the date header text and the nested list for one group, looked up once when the row
     * view is inflated.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {

        TextView collect_course_background;
        RecyclerView collect_course_recyclerView;
        public HandViewHolder(View view) {
            super(view);
            collect_course_background = view.findViewById(R.id.collect_course_background);
            collect_course_recyclerView = view.findViewById(R.id.collect_course_recyclerView);

        }
    }

}
