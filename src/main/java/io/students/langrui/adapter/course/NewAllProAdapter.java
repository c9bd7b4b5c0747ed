/*
 * Shows one row per interest group: the group name above a nested list of its items. The nested
 * list wraps items across lines with a flexbox layout. Each row gets a new AllDetailAdapter built
 * from the group's pro_id_new_list plus the full info list, the submit TextView and the activity.
 * setData stores a tag and rebinds every row.
 */
package io.students.langrui.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.students.langrui.R;
import io.students.langrui.bean.bean.InterestBean;

import java.util.ArrayList;
import java.util.List;

public class NewAllProAdapter extends RecyclerView.Adapter {

    Context mContext;
    private OnItemClickListener mListener;

    List<InterestBean.DataBean> info;
    private int size;
    /**
     * Points at whichever holder was bound last; it is overwritten on every bind.
     */
    private ChapterHolder currentHolder;
    private final TextView submit;
    private final Activity activity;
    /**
     * Starts empty in the constructor; getData only logs it.
     */
    List<InterestBean.DataBean> listData;
    String name;
    private int p_id1;
    private int positions;
    private int tag;

    public NewAllProAdapter(List<InterestBean.DataBean> info, Context mContext, int size, TextView submit, Activity activity) {
        this.info = info;
        this.mContext = mContext;
        this.size = size;
        this.submit = submit;
        this.activity = activity;
        listData = new ArrayList<>();
    }

    public void setData(int tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent view group.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_allpro, null);
        return new ChapterHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = (ChapterHolder) holder;

        InterestBean.DataBean dataBean = info.get(position);
        dataBean.getP_id();
        currentHolder.name.setText(dataBean.getP_name());
        List<InterestBean.DataBean.ProIdNewListBean> pro_id_new_list = dataBean.getPro_id_new_list();
        // A new nested adapter and layout manager are built on every bind, so a recycled row shows
        // only the current group's items.
        AllDetailAdapter allDetailAdapter = new AllDetailAdapter(mContext, pro_id_new_list, info, submit, activity);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            // Turning off vertical scrolling keeps the nested list from taking vertical scrolls
            // from the outer list.
            @Override
            public boolean canScrollVertically() {
                return false;//禁止纵向滑动
            }
        };

        currentHolder.floow.setLayoutManager(manager);
        currentHolder.floow.setAdapter(allDetailAdapter);
    }

    public void getData() {
        Log.e("tag", "getData: " + listData.toString());
    }

    @Override
    public int getItemCount() {
        // One row per group, with no header or footer.
        return info.size();
    }


    class ChapterHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView change;
        /**
         * The nested list that holds the group's items, found by the id recyc.
         */
        private final RecyclerView floow;

        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            change = itemView.findViewById(R.id.change);
            floow = itemView.findViewById(R.id.recyc);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, String allContent);

        void OnItemClicks(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
