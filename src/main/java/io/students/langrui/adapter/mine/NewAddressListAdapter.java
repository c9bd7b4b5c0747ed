/*
 * Lists saved addresses, one row per AddressListBean.DataBean, each with a default marker, the
 * name, the full address and a masked phone number. Data comes from the constructor or setData,
 * which replaces the list and refreshes every row. The edit button on each row reports its view
 * and position to the listener given to setOnItemClickListener.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.my.AddressListBean;

import java.util.List;

public class NewAddressListAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount and every bind read it directly.
     */
    private List<AddressListBean.DataBean> data;
    private  Context mContext;

    public NewAddressListAdapter(Context context, List<AddressListBean.DataBean> mData) {
        this.mContext = context;
        this.data = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //引用布局文件
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_address, viewGroup, false);
        //创建ViewHolder,并将View传进去
        return new MyViewHolder(view, viewType);
    }


    public void setData(List<AddressListBean.DataBean> mData) {
        this.data = mData;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView phone;
        private final TextView address;
        private final ImageView img_default;
        private final TextView bianji;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            img_default = itemView.findViewById(R.id.img_default);
            bianji = itemView.findViewById(R.id.bianji);
            address = itemView.findViewById(R.id.address);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // Only is_default equal to 1 shows the marker; any other value hides it, which also
            // resets a recycled row that showed it.
            if(data.get(position).getIs_default() ==1){
                holder.img_default.setVisibility(View.VISIBLE);
            }else{
                holder.img_default.setVisibility(View.GONE);
            }
            holder.name.setText(data.get(position).getName());
            // The four parts are joined with no separator, province first and detail last.
            holder.address.setText(data.get(position).getPro_name()+data.get(position). getCity_name()+data.get(position). getArea_name()+data.get(position).getDetail());
            String phone = data.get(position).getPhone();
            // An 11-character phone keeps its first three and last four characters, so 12345678901
            // shows as 123****8901; any other length is shown unchanged. The phone must be
            // non-null.
            if(phone.length() == 11){
                holder.phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            }else{
                holder.phone.setText(phone);
            }
            holder.bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is called without a null check, so it must be registered before
                    // the edit button is tapped.
                    mListener.OnItemClick(v, position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 条目点击接口回调
     */
    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    private OnItemClickListener mListener;

    /**
     * 设置条目监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
