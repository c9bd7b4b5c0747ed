/*
 * Binds each trial lesson to item_course_row and forwards taps to an optional EventT. The row
 * shows the lesson name, the count of its playCl entries with the duration in minutes, and a fixed
 * 试听 label. Its public Holder, with title, text and right fields, is the row holder that the other
 * course adapters reuse.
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
import io.students.langrui.bean.course.CourseAuditionBean;

/**
 * The trial lessons of a project; a tap hands the lesson and its position to the event.
 */
public class CourseAuditionAdapter extends RecyclerView.Adapter<CourseAuditionAdapter.Holder> {
    private final List<CourseAuditionBean.DataBean> list;
    private final Activity activity;
    /**
     * Optional; taps are ignored while it is unset.
     */
    private EventT event;

    public CourseAuditionAdapter(List<CourseAuditionBean.DataBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setEvent(EventT event) {
        this.event = event;
    }

    public interface EventT {
        void joinClass(CourseAuditionBean.DataBean bean, int position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CourseAuditionBean.DataBean bean = list.get(position);
        holder.title.setText(bean.getPlay_name());
        // play_duration is divided by 60 with integer division, so 150 shows as 2分钟. Five entries
        // and a duration of 150 give "5节 · 2分钟".
        holder.text.setText(bean.getPlayCl().size() + "节 · " + bean.getPlay_duration() / 60 + "分钟");
        holder.right.setText("试听");
        holder.itemView.setOnClickListener(v -> {
            if (event != null) {
                // The lesson is the one captured at bind time; the position is read when the row
                // is tapped.
                event.joinClass(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Public and static so that the other course adapters can inflate item_course_row and fill the
     * same three text fields.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, text, right;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            text = view.findViewById(R.id.row_text);
            right = view.findViewById(R.id.row_right);
        }
    }
}
