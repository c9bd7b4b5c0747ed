/*
 * Lays out course groups in a vertical list: each row shows a group title above its own nested
 * vertical list of classes, and a footer row closes the list. When a class is tapped, the nested
 * adapter reports it to this adapter's callback. That callback saves the group name under the
 * "course" preference key, then passes the class bean, id and title to the EventT given through
 * setEvent. setData replaces the whole group list and rebinds every row.
 */
package io.students.langrui.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.DWApplication;

import io.students.langrui.R;
import io.students.langrui.bean.bean.NewCollProBean;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.List;

//课程首页课程列表
public class CollectCourseAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Group list, one row per entry; getItemCount reads its size, so it has to be non-null before
     * the RecyclerView asks for items.
     */
    private List<NewCollProBean.DataBean> list;
    /**
     * Type 1 marks the footer, and every other position gets the default type from
     * super.getItemViewType, which is 0, so the two never clash.
     */
    private static final int FOOT_VIEW = 0x01;//区分加载更多foot
    private OnItemClickListener mListener;
    private RoundedBackgroundSpan span;
    private Drawable d;
    private EventT event;


    /**
     * Keeps the caller's list object itself, so changes made through that reference show up after
     * the next notify call.
     */
    public CollectCourseAdapter(List<NewCollProBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setData(List<NewCollProBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public CollectCourseAdapter setEvent(EventT eventT) {
        this.event = eventT;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            // The footer is inflated with no parent, while group rows inflate against parent
            // without attaching.
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new FootHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course, parent, false);
            return new HandViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through with nothing to bind, because their text is fixed when they
        // are built.
        if (holder instanceof CollectCourseAdapter.HandViewHolder) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            NewCollProBean.DataBean bean = list.get(position);
            handViewHolder.collect_course_text.setText(bean.getName());//标题
            List<NewCollProBean.DataBean.CollClassListBean> coll_class_list = list.get(position).getColl_class_list();
            // A fresh nested adapter and layout manager are set on every bind, so a recycled row
            // drops the previous group's classes and shows this group's list.
            CollectCourseTwoAdapter collectCourseTwoAdapter = new CollectCourseTwoAdapter(coll_class_list, mContext);
            handViewHolder.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            handViewHolder.collect_course_recyclerView.setAdapter(collectCourseTwoAdapter);
            collectCourseTwoAdapter.setEvent(new CollectCourseTwoAdapter.EventT() {
                @Override
                public void joinClass(NewCollProBean.DataBean.CollClassListBean bean, int classId, String title) {
                    // The outer group's name is read at click time through the position captured
                    // at bind, and it is saved before the event is forwarded.
                    String name = list.get(position).getName();
                    int id = list.get(position).getId();
                    SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("course", name);
                    // event must be set through setEvent before any nested row is clicked; classId
                    // is the class id passed up by the nested adapter.
                    event.joinClass(bean, classId, title);
                }
            });

        }

    }

    //外部的回调接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    //外部的回调接口
    public interface EventT {
        /**
         * Gets the tapped class bean, its id and the title the nested row displays.
         */
        void joinClass(NewCollProBean.DataBean.CollClassListBean bean, int classId, String name);
    }

    // 设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 groups give 4 items, with index 3 as the footer, and an
        // empty list still shows the footer alone.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 == size + 1 holds only when position == size, the slot just past the last
        // group; with 3 groups, position 3 is the footer.
        int lastPosition = position + 1;
        if (lastPosition == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the group title and the nested RecyclerView that onBindViewHolder fills for each
     * group.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_text;
        RecyclerView collect_course_recyclerView;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            collect_course_text = itemView.findViewById(R.id.collect_course_text);
            collect_course_recyclerView = itemView.findViewById(R.id.collect_course_recyclerView);

        }
    }


    /**
     * 底部加载
     */
    static class FootHolder extends RecyclerView.ViewHolder {

        private ProgressBar mTvFoot;
        private TextView load_text;
        private TextView load_complete;
        private RelativeLayout foot_lin;

        /**
         * The footer shows the fixed "没有更多了～" text, with the progress bar and loading text hidden,
         * so this adapter's footer does not show a loading state.
         */
        public FootHolder(View view) {
            super(view);
            mTvFoot = view.findViewById(R.id.mtv_foot);
            load_text = view.findViewById(R.id.load_text);
            load_complete = view.findViewById(R.id.load_complete);
            mTvFoot.setVisibility(View.GONE);
            load_text.setVisibility(View.GONE);
            foot_lin = view.findViewById(R.id.foot_lin);
            load_complete.setVisibility(View.VISIBLE);
            load_complete.setText("没有更多了～");

        }
    }


}
