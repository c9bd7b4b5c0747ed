/*
 * Binds each practice record to a two-line row and passes taps to an optional listener. The name
 * goes on top; below it goes a line built from the update time and the done and right counts.
 * setData swaps the whole list and redraws every row.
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
import io.students.langrui.bean.topic.TopicRecodeBean;

import java.util.List;

/** The practice records: name, date and how many questions were done and right. */
public class NewRecodeAdapter extends RecyclerView.Adapter<NewRecodeAdapter.Holder> {
    private final Context context;
    /**
     * Not final because setData replaces it. A null list is allowed and shows as empty, because
     * getItemCount returns 0 for it.
     */
    private List<TopicRecodeBean.DataBean.TTnlogListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    public NewRecodeAdapter(Context context, List<TopicRecodeBean.DataBean.TTnlogListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<TopicRecodeBean.DataBean.TTnlogListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TopicRecodeBean.DataBean.TTnlogListBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The line is update_at, then two spaces, then the done and right counts. For example,
        // do_num 10 and right_num 8 give "做题10道  答对8道" after the time.
        holder.info.setText(bean.getUpdate_at() + "  做题" + bean.getDo_num() + "道  答对" + bean.getRight_num() + "道");
        holder.itemView.setOnClickListener(v -> {
            // The listener is optional, and taps do nothing without one. The position passed is
            // the one captured when the row was bound.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Public and static so that other adapters in the package can reuse it for the item_topic_row
     * layout, as QuestionPageAdapter does.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_name);
            info = view.findViewById(R.id.item_info);
        }
    }
}
