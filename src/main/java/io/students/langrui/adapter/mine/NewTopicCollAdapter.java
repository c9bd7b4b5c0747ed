/*
 * Binds each subject with collected questions into item_topic_coll, setting its name and a count
 * line, and reports row taps to a listener set after construction.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.langrui.R;
import io.students.langrui.bean.bean.NewTopicColl;

/** Subjects with collected questions: the name and how many are collected. */
public class NewTopicCollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * Held by reference; the caller notifies the adapter after changing the list.
     */
    private final List<NewTopicColl.DataBean> data;
    /**
     * Must be set before the first tap, because the click lambda calls it directly.
     */
    private OnItemClickListener mListener;

    public NewTopicCollAdapter(Context context, List<NewTopicColl.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_coll, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The name comes from s_name, and the count is placed between 收藏 and 题, so num 12 shows as
        // 收藏12题.
        NewTopicColl.DataBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.coll_name)).setText(bean.getS_name());
        ((TextView) holder.itemView.findViewById(R.id.coll_num)).setText("收藏" + bean.getNum() + "题");
        // getAdapterPosition is read at tap time, so rows inserted after binding don't shift the
        // reported index.
        holder.itemView.setOnClickListener(v -> mListener.OnItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
