/*
 * Lists days of open classes, binding each into item_course_track with a header and a nested
 * vertical RecyclerView. The header is picked from the bean's time text, which must hold a year,
 * the character 年, then the rest of the date. The nested list is sorted by live_lat through
 * SortListUtil and shown by a fresh LangRuiLiveOpenTwoAdapter on every bind.
 */
package io.students.langrui.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.live.LiveStreamListBean;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.SortListUtil;

import java.util.List;

/**
 * The open classes by day: a day header ("今日直播", "MM月dd日" this year, the full date otherwise)
 * over a LangRuiLiveOpenTwoAdapter of that day's classes, by start time.
 */
public class LangRuiLiveOpenAdapter extends RecyclerView.Adapter {
    private List<LiveStreamListBean> list;
    private final Context mContext;
    private final Activity activity;

    public LangRuiLiveOpenAdapter(List<LiveStreamListBean> list, Context mContext, Activity activity) {
        this.list = list;
        this.mContext = mContext;
        this.activity = activity;
    }

    public void setData(List<LiveStreamListBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A bare anonymous ViewHolder; the header and nested list are looked up by id on each bind
        // instead of being cached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_track, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String time = list.get(position).getTime();
        // Splits at 年: parts[0] is the year and parts[1] the rest, which loses one leading zero,
        // so a month written as 0M shows as M.
        String[] parts = time.split("年");
        String day = parts[1].startsWith("0") ? parts[1].substring(1) : parts[1];
        TextView title = holder.itemView.findViewById(R.id.collect_course_background);
        // Order of checks: a year other than the current one shows the whole time text; within the
        // current year, today gets the fixed label and any other day the trimmed part. parts[0]
        // must parse as an integer.
        title.setText(!DateUtil.isCurrentYea(Integer.parseInt(parts[0])) ? time : DateUtil.isTodays(time) ? "今日直播" : day);
        RecyclerView rows = holder.itemView.findViewById(R.id.collect_course_recyclerView);
        rows.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Each bind builds a new child adapter, and that adapter's constructor sends its own
        // user-info request, so rebinding a row repeats the request.
        rows.setAdapter(new LangRuiLiveOpenTwoAdapter(SortListUtil.sort(list.get(position).getList(), "live_lat"), mContext, activity));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
