/*
 * Binds each order into item_order with its number, name and real price. Whether the pay or the
 * contract button shows depends on the state string fixed at construction, which applies to every
 * row, so one adapter serves one group of orders. Taps on the two buttons go to different methods
 * of one listener: OnItemClick for pay and OnItemClicks for contracts, each with the holder's
 * position at tap time.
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
import io.students.langrui.bean.my.MyOrderListBean;

/** Orders of one state: an unpaid one (state "1") can be paid, a paid one (state "2") shows its contracts. */
public class NewOrderListAdapter extends RecyclerView.Adapter<NewOrderListAdapter.Holder> {

    /**
     * One listener carries the callbacks for both buttons, so an implementation must handle both.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemClicks(View view, int position);
    }

    private final Context mContext;
    private final List<MyOrderListBean.DataBean> data;
    /**
     * Compared with equals, so a null state, or any value other than "1" or "2", hides both
     * buttons.
     */
    private final String state;
    private OnItemClickListener mListener;

    public NewOrderListAdapter(Context context, List<MyOrderListBean.DataBean> data, String state) {
        this.mContext = context;
        this.data = data;
        this.state = state;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MyOrderListBean.DataBean bean = data.get(position);
        holder.no.setText("订单号：" + bean.getOrder_no());
        holder.name.setText(bean.getName());
        // The price is shown as the bean gives it after ¥, with no formatting.
        holder.price.setText("¥" + bean.getReal_price());
        // Visibility is set on every bind because holders are recycled and may come from a row in
        // another state.
        holder.pay.setVisibility("1".equals(state) ? View.VISIBLE : View.GONE);
        holder.contract.setVisibility("2".equals(state) ? View.VISIBLE : View.GONE);
        // Handlers are attached to both buttons in every state, and each reads getAdapterPosition
        // when tapped; a hidden button cannot be tapped.
        holder.pay.setOnClickListener(v -> mListener.OnItemClick(v, holder.getAdapterPosition()));
        holder.contract.setOnClickListener(v -> mListener.OnItemClicks(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the five views of item_order.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView no, name, price, pay, contract;

        Holder(View view) {
            super(view);
            no = view.findViewById(R.id.order_no);
            name = view.findViewById(R.id.order_name);
            price = view.findViewById(R.id.order_price);
            pay = view.findViewById(R.id.order_pay);
            contract = view.findViewById(R.id.order_contract);
        }
    }
}
