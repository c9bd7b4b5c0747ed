/*
 * Shows each TackBean as one row of item_course_row, reusing CourseAuditionAdapter's Holder for
 * its title, text and right views. The list is held by reference and swapped whole through
 * setData, which redraws every row. Each row's day label, joined study lines and entry count all
 * come from the bean while binding.
 */
package io.students.langrui.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.langrui.R;
import io.students.langrui.bean.course.CourseTrackBean;
import io.students.langrui.bean.course.TackBean;
import io.students.langrui.util.DateUtil;

/**
 * The study track: one row per day with what was studied on it.
 */
public class CourseTrackAdapter extends RecyclerView.Adapter<CourseAuditionAdapter.Holder> {
    /**
     * Replaced, not merged, by setData; getItemCount reads its size, so it must not be null.
     */
    private List<TackBean> list;
    private final Context context;

    public CourseTrackAdapter(List<TackBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(List<TackBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseAuditionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseAuditionAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAuditionAdapter.Holder holder, int position) {
        TackBean bean = list.get(position);
        holder.title.setText(bean.getTime());
        // Builds one line per entry and puts a newline only between lines, so an empty day gives
        // empty text. Each line reads formatted time, two spaces, subject, " · ", name; two
        // entries give two such lines.
        StringBuilder text = new StringBuilder();
        for (CourseTrackBean.DataBean.ListBean item : bean.getListBeans()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(DateUtil.getStringEnd(item.getCord_at())).append("  ").append(item.getS_name()).append(" · ").append(item.getName());
        }
        holder.text.setText(text);
        // Counts the day's entries, so three entries show 3条.
        holder.right.setText(bean.getListBeans().size() + "条");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
