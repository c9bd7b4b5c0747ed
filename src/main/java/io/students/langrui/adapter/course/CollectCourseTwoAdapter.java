/*
 * Shows the classes of one course group as title rows, one per entry, with no footer. A nonzero
 * year is put in front of the class name to form the displayed title. When a row is tapped, the
 * class id is saved as a string under the "courseId" preference key. The EventT then receives the
 * bean, the id and the same title the row displays. CollectCourseAdapter builds one of these for
 * each group row and sets its EventT.
 */
package io.students.langrui.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.DWApplication;

import io.students.langrui.R;
import io.students.langrui.bean.bean.NewCollProBean;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.List;

//课程即课程首页课程列表下的分类列表
public class CollectCourseTwoAdapter extends RecyclerView.Adapter {
    public Context mContext;
    private List<NewCollProBean.DataBean.CollClassListBean> list;
    private OnItemClickListener mListener;
    private RoundedBackgroundSpan span;
    private Drawable d;
    /**
     * Receives row taps; CollectCourseAdapter sets it right after building this adapter.
     */
    private EventT event;



    public CollectCourseTwoAdapter(List<NewCollProBean.DataBean.CollClassListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setData(List<NewCollProBean.DataBean.CollClassListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can follow the constructor directly.
     */
    public CollectCourseTwoAdapter setEvent(EventT eventT) {
        this.event = eventT;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so every position uses this layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course_two, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectCourseTwoAdapter.HandViewHolder) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            NewCollProBean.DataBean.CollClassListBean collClassListBean = list.get(position);
            // The year is joined to the name as a number with no separator; year 12 and name "数学"
            // show "12数学", and year 0 shows just the name.
            int year = list.get(position).getYear();//年份
            if (year == 0) {
                handViewHolder.collect_course_titie.setText(collClassListBean.getName());
            } else {
                handViewHolder.collect_course_titie.setText(year + collClassListBean.getName());
            }
            handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read again at click time and saved as text, so 42 is stored as
                    // "42".
                    int id = list.get(position).getId();
                    SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP("courseId",""+id);
                    // The title passed up is built the same way as the displayed one, so the
                    // receiver gets exactly the text on the row.
                    if(year==0){
                        String title = list.get(position).getName();
                        event.joinClass(collClassListBean,id,title);
                    }else {
                        String title = year+list.get(position).getName();
                        event.joinClass(collClassListBean,id,title);
                    }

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
         * Gets the tapped class bean, its id and its display title.
         */
        void joinClass(NewCollProBean.DataBean.CollClassListBean bean, int id, String name);
    }

    // 设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // No footer slot here, unlike the outer adapter, so the count matches the class list.
        return list.size();
    }


    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_titie;
        TextView collect_course_number;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            collect_course_titie = itemView.findViewById(R.id.collect_course_titie);
            collect_course_number = itemView.findViewById(R.id.collect_course_number);
        }
    }


}
