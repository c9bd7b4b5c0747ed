/*
 * Binds playback lessons from CourseTabBean into rows showing the title, the instructor name, the
 * last character of that name as avatar text, a duration label and, when available, a
 * watched-percentage label. The percentage comes from XMathUtil.pronum applied to the first rect
 * entry's lecture_at and total_at, and it is hidden whenever it can't be computed or equals "0".
 * Row taps go to the OnItemClickListener with the tapped view and the bound position.
 */
package io.students.langrui.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.XMathUtil;

import java.util.List;

public class LRPlaybackCourseListAdapter extends RecyclerView.Adapter {
    private List<CourseTabBean.DataBean.ListBean> list;
    public Context mContext;
    private Drawable drawable;
    public LRPlaybackCourseListAdapter(List<CourseTabBean.DataBean.ListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

    }

    public void setData(List<CourseTabBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_course_list, parent, false);
        return new HandViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        String play_name = list.get(position).getPlay_name();
        String play_instructor = list.get(position).getPlay_instructor();
        handViewHolder.copy_sow_catalogue_ash_title.setText(play_name);
        List<CourseTabBean.DataBean.ListBean.RectBean> rect = list.get(position).getRect();
        // Only the first rect entry is read; a null or empty rect hides the progress label.
        if(rect!=null &&rect.size()>0){
            int lecture_at = rect.get(0).getLecture_at();
            String total_at = rect.get(0).getTotal_at();
            // total_at is a string, so it is parsed only after OtherUtils.isNumeric accepts it;
            // otherwise the label is hidden and no parsing is attempted.
            if(OtherUtils.isNumeric(total_at)){
                String pronum = XMathUtil.pronum(lecture_at, Integer.valueOf(total_at));
                if(!pronum.equals("0")){
                    // Each branch sets the visibility explicitly because holders are reused: a
                    // label left visible for one row would otherwise show on a later row without
                    // progress.
                    handViewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.VISIBLE);
                    // The label is built from the fixed prefix, the pronum string unchanged and a
                    // percent sign, so a pronum of "37" gives a text ending in "37%".
                    handViewHolder.copy_sow_catalogue_ash_plan_text.setText("已看"+pronum+"%");
                }else {
                    handViewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
                }
            }else {
                handViewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
            }
        }else{
            handViewHolder.copy_sow_catalogue_ash_plan_text.setVisibility(View.GONE);
        }


        // The duration is turned into a string before DateUtil.changeMinute, and the int it
        // returns is placed between the fixed prefix and suffix of the time label.
        String play_duration = String.valueOf(list.get(position).getPlay_duration());
        int m = DateUtil.changeMinute(play_duration);
        handViewHolder.copy_sow_catalogue_ash_time_text.setText("时长："+m+"分钟");
        // The avatar text set next takes only the final character of this name, e.g. the third
        // character of a three-character name.
        handViewHolder.copy_sow_catalogue_ash_hand_text.setText(play_instructor);
        // An empty or missing name leaves the avatar text empty. For a one-character name, the
        // whole name is used.
        handViewHolder.copy_sow_catalogue_ash_hand_img_text.setText(TextUtils.isEmpty(play_instructor) ? "" : play_instructor.substring(play_instructor.length() - 1));


        // 子项点击
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the event in the other adapters, this listener is optional: taps made
                // before setOnItemClickListener are ignored.
                if (mListener != null) {
                    mListener.OnItemClick(v, position);
                }
            }
        });



    }

/**
 * Receives row taps; it stays null until setOnItemClickListener is called.
 */
private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    public interface OnItemClickListener{
        void OnItemClick(View view,int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding avoids repeated findViewById
     * lookups.
     */
    final  class HandViewHolder extends RecyclerView.ViewHolder {
        ImageView copy_sow_catalogue_ash_img,copy_sow_catalogue_bright_img,copy_sow_catalogue_ash_hand_img;
        TextView copy_sow_catalogue_ash_title,copy_sow_catalogue_ash_time_text,copy_sow_catalogue_ash_plan_text,copy_sow_catalogue_ash_hand_img_text,
                copy_sow_catalogue_ash_hand_text;
        public HandViewHolder(View itemView) {
            super(itemView);
            copy_sow_catalogue_ash_img = itemView.findViewById(R.id.copy_sow_catalogue_ash_img);
            copy_sow_catalogue_bright_img = itemView.findViewById(R.id.copy_sow_catalogue_bright_img);
            copy_sow_catalogue_ash_title = itemView.findViewById(R.id.copy_sow_catalogue_ash_title);
            copy_sow_catalogue_ash_plan_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            copy_sow_catalogue_ash_time_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            copy_sow_catalogue_ash_hand_img = itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_img);
            copy_sow_catalogue_ash_hand_img_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            copy_sow_catalogue_ash_hand_text = itemView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
        }
    }

}
