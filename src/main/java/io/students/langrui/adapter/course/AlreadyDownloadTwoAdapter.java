/*
 * Lists the subjects of one downloaded course, each row showing the subject title and its video
 * count. Tapping a row hands the subject's download infos, its position here, its title and its id
 * to the EventT set through setEvent; the parent course adapter uses this to forward taps upward.
 * setData swaps the list and redraws all rows.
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

import com.bokecc.vod.data.DownloadInfo;

import io.students.langrui.R;
import io.students.langrui.bean.course.NewDownLoadInfo;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.List;

public class AlreadyDownloadTwoAdapter extends RecyclerView.Adapter{
    private List<NewDownLoadInfo.CourseBeanList.SubjectListData> list;
    public Context mContext;
    private OnItemClickListener mListener;
    private Drawable d;
    private RoundedBackgroundSpan span;

    public AlreadyDownloadTwoAdapter(List<NewDownLoadInfo.CourseBeanList.SubjectListData> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    /**
     * Replaces the list reference and redraws all rows; unlike the course adapter, there is no
     * footer.
     */
    public void setData(List<NewDownLoadInfo.CourseBeanList.SubjectListData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private EventT event;

    /**
     * Must be called before the first tap, since a row tap calls event without a null check.
     */
    public AlreadyDownloadTwoAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    public interface EventT {
         void joinClass(  List<DownloadInfo> downloadInfos, int position,String subjectTitle,String subjectId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_download_two, parent, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HandViewHolder) {
            HandViewHolder hand = (HandViewHolder) holder;
            final String subjecttitle=list.get(position).getSubjecttitle();
            // num is shown as a video count; for example, 3 renders as "3个视频".
            int num = list.get(position).getNum();
            final String subjectId=list.get(position).getSubjectId();
            // The values are read once per bind and captured by the click listener, so a tap
            // reports what this row last showed.
            final List<DownloadInfo> downloadInfos = list.get(position).getDownloadInfos();
            hand.collect_course_titie.setText(subjecttitle);
            hand.collect_course_number.setText(num+"个视频");
            hand.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is this subject's index within this adapter; the course adapter
                    // replaces it with the course position.
                    event.joinClass(downloadInfos,position,subjecttitle,subjectId);
                }
            });

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // One row per subject, with no footer; the list must be non-null.
        return list.size() ;
    }




    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_titie,collect_course_number;
        public HandViewHolder(View itemView) {
            super(itemView);
            collect_course_titie=itemView.findViewById(R.id.collect_course_titie);
            collect_course_number=itemView.findViewById(R.id.collect_course_number);
        }
    }



}
