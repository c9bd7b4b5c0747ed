/*
 * Shows live sessions grouped by day. Each outer row holds a LiveStreamListBean whose time string
 * becomes a header and whose session list fills a nested LangRuiLiveTwoAdapter, sorted by
 * live_lat. joinClass events from each nested adapter are passed on to the EventT set on this
 * adapter, so setEvent must be called before a session can be joined.
 */
package io.students.langrui.adapter.live;

import android.app.Activity;
import android.content.Context;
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

public class LangRuiLiveAdapter extends RecyclerView.Adapter
{
    public Context mContext;
    private List<LiveStreamListBean> list;
    private OnItemClickListener mListener;
    private EventT event;
    private Drawable drawable;
    private RoundedBackgroundSpan roundedSpan;
    private String text;
    private boolean currentYea;
    private final Activity activity;
    
    public LangRuiLiveAdapter(List<LiveStreamListBean> list, Context mContext, Activity activity)
    {
        this.list = list;
        this.mContext = mContext;
        this.activity = activity;
    }
    
    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<LiveStreamListBean> data)
    {
        this.list = data;
        notifyDataSetChanged();
    }
    
    public LangRuiLiveAdapter setEvent(EventT event)
    {
        this.event = event;
        return this;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track, parent, false);
        return new HandViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        String time = list.get(position).getTime();
        boolean today = DateUtil.isTodays(time);
        List<LiveStreamBean.DataBean.ListBean> live_two_ite_list = list.get(position).getList();
        // The time string must contain "年" with a numeric year before it, or the parse or the
        // splits[1] lookup throws.
        String[] splits = time.split("年");
        currentYea = DateUtil.isCurrentYea(Integer.valueOf(splits[0]));
        
        String dateTime = splits[1];
        // A current-year row shows "今日直播" for today, or the part after "年" otherwise. Rows from
        // other years show the full time string.
        if (currentYea)
        {
            if (today)
            {
                handViewHolder.collect_course_background.setText("今日直播");
            }
            else
            {
                // Only one leading zero is removed, so "05" becomes "5".
                if (dateTime.startsWith("0"))
                {
                    handViewHolder.collect_course_background.setText(dateTime.substring(1));
                }
                else
                {
                    handViewHolder.collect_course_background.setText(dateTime);
                }
            }
        }
        else
        {
            handViewHolder.collect_course_background.setText(time);
        }
        
        if (live_two_ite_list != null)
        {
            // Sessions are ordered through SortListUtil by the live_lat key before a new nested
            // adapter is built for this bind.
            List sortedList = SortListUtil.sort(live_two_ite_list, "live_lat");
            LangRuiLiveTwoAdapter liveTwoAdapter = new LangRuiLiveTwoAdapter(sortedList, mContext, activity);
            handViewHolder.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            handViewHolder.collect_course_recyclerView.setAdapter(liveTwoAdapter);
            liveTwoAdapter.setEvent(new LangRuiLiveTwoAdapter.EventT()
            {
                @Override
                public void joinClass(List list, int position)
                {
                    // Forwards to this adapter's event, which is null until setEvent is called.
                    event.joinClass(list, position);
                }
            });
        }
        else
        {
            // A recycled row drops the sessions of the day it showed before.
            handViewHolder.collect_course_recyclerView.setAdapter(null);
        }
        
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    
    @Override
    public int getItemCount()
    {
        return list.size();
    }
    
    public interface EventT
    {
        void joinClass(List list, int position);
    }
    
    final class HandViewHolder extends RecyclerView.ViewHolder
    {
        RecyclerView collect_course_recyclerView;
        TextView collect_course_background;
        
        public HandViewHolder(View itemView)
        {
            super(itemView);
            collect_course_background = itemView.findViewById(R.id.collect_course_background);
            collect_course_recyclerView = itemView.findViewById(R.id.collect_course_recyclerView);
        
        }
    }
    
    public interface OnItemClickListener
    {
        void OnItemClick(View view, int position);
    }
}
