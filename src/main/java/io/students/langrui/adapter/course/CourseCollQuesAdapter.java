/*
 * Lists one row per class plus a trailing footer, so it reports list.size() + 1 items and the
 * extra position gets the footer view type. A tap remembers the class in opening and asks
 * NewCourseHistoryPresenter.forbidden about it, with this adapter as the view. The answer arrives
 * in onScuess, which either toasts the server message or starts CopySowCatalogueActivity for the
 * remembered class.
 */
package io.students.langrui.adapter.course;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.course.CopySowCatalogueActivity;
import io.students.langrui.bean.course.ForbiddenBean;
import io.students.langrui.bean.course.NewClassBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseHistoryPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * The classes of a subject, with a footer row. A tap asks whether the class may be opened
 * (newclass/enable); if so its lessons open in CopySowCatalogueActivity.
 */
public class CourseCollQuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Contract.BaseView {
    /**
     * View type of the footer; class rows use 0.
     */
    private static final int FOOT_VIEW = 1;
    private final List<NewClassBean.DataBean> list;
    private final Activity activity;
    /**
     * Set on each tap and read in onScuess, so it holds the most recently tapped class, and that
     * class is the one opened.
     */
    private NewClassBean.DataBean opening;

    public CourseCollQuesAdapter(List<NewClassBean.DataBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            return new FootHolder(LayoutInflater.from(activity).inflate(R.layout.foot_item_layout, parent, false));
        }
        return new CourseAuditionAdapter.Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is always the last position and only shows its load_complete text.
        if (holder instanceof FootHolder) {
            ((FootHolder) holder).loadComplete.setVisibility(View.VISIBLE);
            return;
        }
        CourseAuditionAdapter.Holder h = (CourseAuditionAdapter.Holder) holder;
        NewClassBean.DataBean bean = list.get(position);
        // A non-zero year is joined straight in front of the name with no separator. A year of 0
        // shows the name alone. The same rule builds the s_name extra.
        h.title.setText(bean.getYear() == 0 ? bean.getName() : bean.getYear() + bean.getName());
        h.text.setText(bean.getInstructor() == null ? "" : bean.getInstructor());
        // Type 1 is labelled 录播 and every other type 直播, followed by the lesson count, for example
        // 录播 12节.
        h.right.setText(bean.getType() == 1 ? "录播 " + bean.getNum() + "节" : "直播 " + bean.getNum() + "节");
        h.itemView.setOnClickListener(v -> {
            opening = bean;
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(activity).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("id", bean.getId());
            new NewCourseHistoryPresenter(this).forbidden(head, params);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size(), one past the last class, is the footer.
        return position == list.size() ? FOOT_VIEW : 0;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public void onScuess(Object o) {
        // Answers of any other type, or an answer that arrives before any tap, are ignored.
        if (o instanceof ForbiddenBean && opening != null) {
            // A non-zero err stops here and shows the answer's message; only err 0 opens the
            // lessons.
            if (((ForbiddenBean) o).getErr() != 0) {
                ToastUtil.showText(activity, ((ForbiddenBean) o).getMsg());
                return;
            }
            Intent intent = new Intent(activity, CopySowCatalogueActivity.class);
            intent.putExtra("stype", opening.getType());
            // The id is sent as a string under s_id, while type and year are sent as ints. The
            // receiving activity must read them with matching types.
            intent.putExtra("s_id", opening.getId() + "");
            intent.putExtra("s_name", opening.getYear() == 0 ? opening.getName() : opening.getYear() + opening.getName());
            intent.putExtra("years", opening.getYear());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFaile(String msg) {
        // Failures only show a toast, and opening stays set.
        ToastUtil.showText(activity, msg);
    }

    /**
     * The list's last row: all loaded.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        final TextView loadComplete;

        FootHolder(View view) {
            super(view);
            loadComplete = view.findViewById(R.id.load_complete);
        }
    }
}
