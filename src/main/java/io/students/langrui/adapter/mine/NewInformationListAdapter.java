/*
 * Shows the messages in one category, one row per InformationListBean.DataBean. Each row has the
 * time from getAt formatted by DateUtil.getStringTimess, the title and the contact text. setData
 * swaps in a new list and redraws all rows. A tap passes the row view and its bound position to
 * the listener if one is set.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.bean.InformationListBean;
import io.students.langrui.util.DateUtil;

import java.util.List;

public class NewInformationListAdapter extends RecyclerView.Adapter {

    public Context mContext;
    private Drawable d;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder use it without a check.
     */
    private List<InformationListBean.DataBean> list;

    public NewInformationListAdapter(List<InformationListBean.DataBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;
    }

    public void setData(List<InformationListBean.DataBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_information_list, viewGroup, false);
        return new HandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds since onCreateViewHolder builds only HandViewHolder instances.
        NewInformationListAdapter.HandViewHolder handViewHolder = (NewInformationListAdapter.HandViewHolder) viewHolder;
        InformationListBean.DataBean dataBean = list.get(position);
        handViewHolder.text_time.setText(DateUtil.getStringTimess(dataBean.getAt()));
        handViewHolder.rl_title.setText(dataBean.getTitle());
        handViewHolder.rl_text.setText(dataBean.getContact());
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when the tap happens, so one registered after binding
                // still gets clicks; with none registered the tap does nothing.
                if (mListener != null) {
                    mListener.OnItemClick(v, position);
                }
            }
        });


    }

    /**
     * 条目点击接口回调
     */
    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    private NewInformationListAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(NewInformationListAdapter.OnItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView rl_text, rl_title, text_time;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            text_time = itemView.findViewById(R.id.text_time);
            rl_title = itemView.findViewById(R.id.rl_title);
            rl_text = itemView.findViewById(R.id.rl_text);
        }
    }
}
