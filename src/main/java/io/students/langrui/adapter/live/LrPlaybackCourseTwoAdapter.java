/*
 * Lists playback courses as cards. Each card shows a title, with the year in front when it is set,
 * a lesson count, and the first teacher found in a comma-separated list; the teacher's last
 * character is the avatar text. A tap writes the course's cid under three preference keys and then
 * passes the course bean and cid to the EventT given to setEvent.
 */
package io.students.langrui.adapter.live;

import android.annotation.SuppressLint;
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
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LivePlaybackCourseBean;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class LrPlaybackCourseTwoAdapter extends RecyclerView.Adapter{

    public Context mContext;
    private String  text;
    private RoundedBackgroundSpan span;
    private OnItemClickListener mListener;
    private Drawable drawable;
    /**
     * Backing course list; getItemCount reads its size, so it must not be null.
     */
    private List<LivePlaybackCourseBean.DataBean.CitemsBean> list;
    private LrPlaybackCourseTwoAdapter.EventT event;

    public LrPlaybackCourseTwoAdapter(List<LivePlaybackCourseBean.DataBean.CitemsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    public void setData(List<LivePlaybackCourseBean.DataBean.CitemsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LrPlaybackCourseTwoAdapter setEvent(LrPlaybackCourseTwoAdapter.EventT event) {
        this.event = event;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_two,parent,false);
        return new LrPlaybackCourseTwoAdapter.HandViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LrPlaybackCourseTwoAdapter.HandViewHolder handViewHolder = (LrPlaybackCourseTwoAdapter.HandViewHolder) holder;

        LivePlaybackCourseBean.DataBean.CitemsBean citemsBean = list.get(position);
        int s_year = list.get(position).getS_year();
        // A year of 0 counts as unset. Any other year is joined straight onto kname with no
        // separator.
        if (s_year!=0){
            handViewHolder.collect_course_titie.setText(s_year+ citemsBean.getKname());
        }else {
            handViewHolder.collect_course_titie.setText(citemsBean.getKname());

        }

        handViewHolder.course_time.setText("共" + citemsBean.getCscount() + "课次");
        String teacher = citemsBean.getTeacher();
        if (!TextUtils.isEmpty(teacher)) {
            handViewHolder.hand_text.setVisibility(View.VISIBLE);
            if (teacher.length()>0){
                // Empty pieces are dropped, so ",A,B" gives ["A","B"]. Each pass of the loop below
                // writes the first name, so the card shows "A", and its last character, also "A",
                // becomes the avatar text.
                String[] split = teacher.split(",");
                List<String> stringList = new ArrayList<String>();
                for (int i=0;i<split.length;i++){

                    if (!TextUtils.isEmpty(split[i])){
                        stringList.add(split[i]);

                    }

                }

                for (int j=0;j<stringList.size();j++){
                    if (stringList.get(0).length()>0){
                        handViewHolder.hand_text.setText(stringList.get(0).substring(stringList.get(0).length() - 1));
                    }
                    handViewHolder.collect_course_number.setText(stringList.get(0));
                }

            }


        } else {
            // Hidden only when there is no teacher at all, and the name is cleared.
            handViewHolder.hand_text.setVisibility(View.GONE);
            handViewHolder.collect_course_number.setText("");
        }

        // The three keys all receive the same cid, and they are written before the callback so
        // they are set by the time the caller acts. event must have been set, or the tap throws a
        // NullPointerException.
        handViewHolder.itemView.setOnClickListener(view -> {
            int cid = list.get(position).getCid();

            SharedPreferencesUtil.getInstance(mContext).putSP(Constants.SUBJECT,cid+"");
            SharedPreferencesUtil.getInstance(mContext).putSP(Constants.downloadingProId,cid+"");
            SharedPreferencesUtil.getInstance(mContext).putSP("courseId",cid+"");

            event.joinClass(citemsBean,cid);
        });


    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventT{
        void joinClass(LivePlaybackCourseBean.DataBean.CitemsBean bean, int cid);
    }
    /**
     * Holds the card's title, lesson count, teacher name and avatar views, looked up once per
     * inflated row.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {

        TextView  collect_course_titie,
                course_time, collect_course_number;
        ImageView hand_img;
        TextView hand_text;
        public HandViewHolder(View view) {
            super(view);
            collect_course_titie = view.findViewById(R.id.collect_course_titie);
            course_time = view.findViewById(R.id.course_time);
            collect_course_number = view.findViewById(R.id.collect_course_number);
            hand_img = view.findViewById(R.id.hand_img);
            hand_text = view.findViewById(R.id.hand_text);

        }
    }

}
