/*
 * Renders a replay timeline in which each outer row shows one date heading above a nested vertical
 * list of that date's sessions, rebuilt on every bind from the row's LiveStreamListBean. The
 * heading drops the year part when DateUtil.isCurrentYea accepts it. The inner list goes through
 * SortListUtil before being handed to a fresh LRPlaybackTimeTwoAdapter. Taps on an inner session
 * travel up through that adapter's callback to the EventT stored here, so setEvent must be called
 * before any session is tapped.
 */
package io.students.langrui.adapter.live;

import android.app.Activity;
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

import java.util.List;

/**
 * 回放时间线adapter
 */
public class PlaybackTimeAdapter extends RecyclerView.Adapter {
    /**
     * Receives the joinClass calls relayed from every inner adapter; it is read only when a
     * session is tapped, not at bind time.
     */
    private EventT event;
    private List<LiveStreamListBean> list;
    public Activity mContext;


    /**
     * The list is kept by reference and must be non-null, since getItemCount reads its size
     * directly.
     */
    public PlaybackTimeAdapter(List<LiveStreamListBean> list, Activity context) {
        this.list = list;
        mContext = context;
    }

    public void setData(List<LiveStreamListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PlaybackTimeAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里填充视图
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track, parent, false);
        return new HandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        String date_time = list.get(position).getTime();
        List<LiveStreamBean.DataBean.ListBean> listBeans = list.get(position).getList();
        list.get(position).getPosition();
        handViewHolder.collect_course_background.setText(date_time);
        // The time must contain 年 with an integer before it, otherwise valueOf or split[1] throws.
        String[] split = date_time.split("年");
        boolean currentYea = DateUtil.isCurrentYea(Integer.valueOf(split[0]));
        // For the current year only the text after 年 is shown, with one leading zero stripped, so
        // "06..." becomes "6..."; other years keep the full text.
        if (currentYea) {
            if (split[1].startsWith("0")) {
                handViewHolder.collect_course_background.setText(split[1].substring(1));
            } else {
                handViewHolder.collect_course_background.setText(split[1]);
            }
        } else {
            handViewHolder.collect_course_background.setText(date_time);
        }
        // With a null inner list the nested RecyclerView is not touched in this bind.
        if (listBeans != null) {
            // Sessions are passed to SortListUtil.sort with the key "live_lat" and the order
            // "desc" before display.
            List<LiveStreamBean.DataBean.ListBean> listBeanList = SortListUtil.sort(listBeans, "live_lat", "desc");
            LRPlaybackTimeTwoAdapter lrPlaybackTimeTwoAdapter = new LRPlaybackTimeTwoAdapter(listBeanList, mContext, position);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            handViewHolder.collect_course_recyclerView.setLayoutManager(linearLayoutManager);
            handViewHolder.collect_course_recyclerView.setAdapter(lrPlaybackTimeTwoAdapter);
            // Forwards the inner adapter's checkCode and its own innerPosition, not this row's
            // position, to the registered EventT.
            lrPlaybackTimeTwoAdapter.setEvent((checkCode, innerPosition) -> {
                event.joinClass(checkCode, innerPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_background;
        RecyclerView collect_course_recyclerView;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            collect_course_background = itemView.findViewById(R.id.collect_course_background);
            collect_course_recyclerView = itemView.findViewById(R.id.collect_course_recyclerView);
        }
    }

    /**
     * Callback for a tapped session, carrying checkCode as the inner adapter supplies it and the
     * session's index within its date group.
     */
    public interface EventT {
        void joinClass(List checkCode, int position);
    }
}
