/*
 * Shows message categories, one row per InformationBean.DataBean, with its type in the system view
 * and its contact text as the title. setData replaces the list and refreshes every row. Row taps
 * are reported as the view and the bound position to an optional listener.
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
import io.students.langrui.bean.bean.InformationBean;

import java.util.List;

public class NewInformationAdapter extends RecyclerView.Adapter {
    public Context mContext;
    private Drawable d;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<InformationBean.DataBean> list;

    public NewInformationAdapter(List<InformationBean.DataBean> list, Context mContext) {
        this.list = list;

        this.mContext = mContext;
    }

    public void setData(List<InformationBean.DataBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_information, viewGroup, false);
        return new HandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only HandViewHolder instances.
        NewInformationAdapter.HandViewHolder handViewHolder = (NewInformationAdapter.HandViewHolder) viewHolder;
        InformationBean.DataBean dataBean = list.get(position);
       handViewHolder.system.setText(dataBean.getType());
        handViewHolder.title.setText(dataBean.getContact());

        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks; with none set the tap is ignored.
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

    private NewInformationAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(NewInformationAdapter.OnItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
       TextView title,system;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            system = itemView.findViewById(R.id.system);
            title = itemView.findViewById(R.id.title);
        }
    }
}
