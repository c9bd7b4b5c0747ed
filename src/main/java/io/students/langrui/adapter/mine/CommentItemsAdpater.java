/*
 * Shows a flat list of child comments (SonBean), one row per reply with its time, text and author
 * name. The list starts null and counts as empty until one of the three setters supplies it. Each
 * setter only swaps the reference and refreshes. Row taps go to the registered listener's
 * onItemClick with the position captured at bind time.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.my.CommLinkInfoBean;

import java.util.List;

public class CommentItemsAdpater extends RecyclerView.Adapter<CommentItemsAdpater.MyViewHolder> {
    private Context context;
    /**
     * Must be set before any row is tapped, since the click handler calls it without a check.
     */
    private OnItemClickListener onItemClickListener = null;

    private List<CommLinkInfoBean.CommentBean.SonBean> list;

    public CommentItemsAdpater(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public CommentItemsAdpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.comment_layout, viewGroup, false);
        return new CommentItemsAdpater.MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentItemsAdpater.MyViewHolder holder, int position) {
        holder.time.setText(list.get(position).getComment_time());
        holder.desc.setText(list.get(position).getComment_text());
        holder.name.setText(list.get(position).getUser_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time, name, desc;

        public MyViewHolder(@NonNull View view, int viewType) {
            super(view);
            desc = view.findViewById(R.id.desc);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    public void setHideList(List<CommLinkInfoBean.CommentBean.SonBean> arrays) {

        this.list = arrays;
        notifyDataSetChanged();
    }

    public void setOpenList(List<CommLinkInfoBean.CommentBean.SonBean> arrays) {
        this.list = arrays;
        notifyDataSetChanged();
    }

    /**
     * This adapter only ever calls onItemClick; onItemClickAll and onItemPick are left to other
     * callers.
     */
    public interface OnItemClickListener {
        void onItemClickAll();

        void onItemPick();

        void onItemClick(View view, int position);
    }

    public void setRealList(List<CommLinkInfoBean.CommentBean.SonBean> arrayList) {
        this.list = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object in place; because the setters keep the caller's list rather than a
     * copy, the caller's list is emptied too.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the current row count, but unlike getItemCount it needs a list to have been set
     * first.
     */
    public int getData() {
        return list.size();

    }
}
