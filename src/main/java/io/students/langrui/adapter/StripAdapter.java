/*
 * Sizes one bar per data point in proportion to its count, capped at the axis top, and labels the
 * bar with its count and update_at. The caller sets the data and mode with setListChart, the axis
 * top with setnum and, for week mode, a parallel list of labels with setWeekChart. Only
 * setListChart redraws, so the other two take effect when setListChart is called after them.
 */
package io.students.langrui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.topic.TopicChartBean;
import io.students.langrui.util.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of the practice chart, one per day, week or month; a bar's height is its count against
 * the top of the axis (setnum). In week mode a second label gives the week's last day.
 */
public class StripAdapter extends RecyclerView.Adapter<StripAdapter.Holder> {
    /** Height of the axis from 0 to its top, as the axis rows of TopicDoRecodeActivity.bindData. */
    private static final int CHART_DP = 160;
    private final Context context;
    private List<TopicChartBean.DataBean> list;
    /**
     * Matched to list by position. It starts empty, so week labels stay hidden until it is set.
     */
    private List<TopicChartBean.DataBean> weekList = new ArrayList<>();
    /**
     * Set by setListChart; only mode 2 uses weekList.
     */
    private int t_type = 1;
    /**
     * Axis top in counts; any count above it draws a full-height bar.
     */
    private int max = 80;

    public StripAdapter(ArrayList<TopicChartBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListChart(List<TopicChartBean.DataBean> list, int t_type) {
        this.list = list;
        this.t_type = t_type;
        notifyDataSetChanged();
    }

    public void setWeekChart(ArrayList<TopicChartBean.DataBean> weekList) {
        this.weekList = weekList;
    }

    /**
     * Does not redraw; the new top applies from the next bind.
     */
    public void setnum(int max) {
        this.max = max;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_strip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TopicChartBean.DataBean bean = list.get(position);
        ViewGroup.LayoutParams params = holder.bar.getLayoutParams();
        // Height is chart px × min(num, max) / max. Multiplying before the integer division keeps
        // small ratios from dropping to 0. With max 80, a num of 20 gives a quarter of the chart
        // and a num of 100 is clamped to full height. Math.max(max, 1) avoids dividing by zero
        // when max is 0, and the bar then has zero height.
        params.height = OtherUtils.dip2px(context, CHART_DP) * Math.min(bean.getNum(), max) / Math.max(max, 1);
        holder.bar.setLayoutParams(params);
        // A zero or negative count shows no number, so empty points stay blank.
        holder.num.setText(bean.getNum() > 0 ? String.valueOf(bean.getNum()) : "");
        holder.label.setText(bean.getUpdate_at());
        // The second label shows only in mode 2 and only where weekList has an entry at this
        // position. A shorter weekList therefore never indexes out of range.
        boolean week = t_type == 2 && position < weekList.size();
        // Set on every bind, because a recycled holder may still show a label from an earlier
        // week-mode bind.
        holder.week.setVisibility(week ? View.VISIBLE : View.GONE);
        if (week) {
            holder.week.setText(weekList.get(position).getUpdate_at());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View bar;
        final TextView num, label, week;

        Holder(View view) {
            super(view);
            bar = view.findViewById(R.id.strip_bar);
            num = view.findViewById(R.id.strip_num);
            label = view.findViewById(R.id.strip_label);
            week = view.findViewById(R.id.strip_week);
        }
    }
}
