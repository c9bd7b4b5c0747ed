/*
 * Shows each lesson in the shared course row. The row holds the lesson name, the instructor (blank
 * when null) and a progress note worked out from the first entry of its rect list. Taps pass the
 * holder's current adapter position to an optional listener.
 */
package io.students.langrui.adapter.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.langrui.R;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.XMathUtil;

/**
 * The lessons of a class with the teacher and how much of each was watched (from rect).
 */
public class CopySowCatalogueAdapter extends RecyclerView.Adapter<CourseAuditionAdapter.Holder> {
    private final List<CourseTabBean.DataBean.ListBean> list;
    private final Activity activity;
    private OnItemClickListener listener;

    public CopySowCatalogueAdapter(List<CourseTabBean.DataBean.ListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @NonNull
    @Override
    public CourseAuditionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseAuditionAdapter.Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAuditionAdapter.Holder holder, int position) {
        CourseTabBean.DataBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getPlay_name());
        holder.text.setText(bean.getPlay_instructor() == null ? "" : bean.getPlay_instructor());
        String watched = "未学习";
        List<CourseTabBean.DataBean.ListBean.RectBean> rect = bean.getRect();
        // Progress is computed only when rect has an entry and its total_at passes isNumeric,
        // since parseInt would throw on a non-numeric string. Otherwise the row keeps 未学习.
        if (rect != null && !rect.isEmpty() && OtherUtils.isNumeric(rect.get(0).getTotal_at())) {
            // pronum receives lecture_at and the parsed total. A result equal to "100" shows 已学完;
            // any other result shows as 已学 plus the result plus %, for example 已学45%.
            String pro = XMathUtil.pronum(rect.get(0).getLecture_at(), Integer.parseInt(rect.get(0).getTotal_at()));
            watched = "100".equals(pro) ? "已学完" : "已学" + pro + "%";
        }
        holder.right.setText(watched);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the index reflects inserts or
                // removals made since the bind.
                listener.OnItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
