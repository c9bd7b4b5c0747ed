/*
 * Binds each LookOrderBean.DataBean as one text row whose suffix tells whether the contract has a
 * document, and forwards taps to a listener set after construction. The listener gets the holder's
 * adapter position at tap time, which the caller uses to index its own list.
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
import io.students.langrui.bean.live.LookOrderBean;

/** The contracts of an order; a row opens its document. */
public class NewLookOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<LookOrderBean.DataBean> data;
    /**
     * Must be set before any row is tapped, because the click lambda calls it without a check.
     */
    private OnItemClickListener mListener;

    public NewLookOrderListAdapter(Context context, List<LookOrderBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_look_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LookOrderBean.DataBean bean = data.get(position);
        String url = bean.getUrl();
        // A URL counts as signed only if it is non-null, non-empty and not the literal "0"; both
        // "0" and "" show 未签署.
        boolean signed = url != null && !url.isEmpty() && !"0".equals(url);
        ((TextView) holder.itemView).setText(bean.getName() + (signed ? "  查看" : "  未签署"));
        // getAdapterPosition is read when the row is tapped, so a row moved after binding reports
        // its current index; during an adapter update it is NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> mListener.OnItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
