/*
 * Lists downloaded courses, each row showing the course title above a nested list of its subjects
 * driven by AlreadyDownloadTwoAdapter, with one fixed footer row after the last course. A tap on a
 * subject reaches this adapter's EventT, which forwards the subject's downloads, title and id
 * together with the course's position. setData swaps the course list and redraws everything.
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

import com.bokecc.vod.data.DownloadInfo;

import io.students.langrui.R;
import io.students.langrui.bean.course.NewDownLoadInfo;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.util.List;

public class AlreadyDownloadAdapter extends RecyclerView.Adapter{
    private List<NewDownLoadInfo.CourseBeanList> list;
    public Context mContext;
    private OnItemClickListener mListener;
    private Drawable d;
    private RoundedBackgroundSpan span;
    /**
     * View type of the trailing footer; course rows use the default type 0 returned by the
     * superclass.
     */
    private static final int FOOT_VIEW = 1;

    public AlreadyDownloadAdapter(List<NewDownLoadInfo.CourseBeanList> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    /**
     * Replaces the list reference and redraws every row, footer included.
     */
    public void setData(List<NewDownLoadInfo.CourseBeanList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private EventT event;

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public AlreadyDownloadAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    public interface EventT {
         /**
          * position is the course row's position in this adapter, not the subject's position.
          */
         void joinClass(  List<DownloadInfo> downloadInfos,int position,String subjectTitle ,String subjectId);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer has its own holder; every other type becomes a course row.
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new FootHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course, parent, false);
            return new HandViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding; their content is fixed when they are created.
        if (holder instanceof HandViewHolder) {
            HandViewHolder hand = (HandViewHolder) holder;
            final String courseTitle=list.get(position).getCourseTitle();
            hand.collect_course_text.setText(courseTitle);
            // A null subject list leaves the nested list empty rather than keeping the content of
            // a recycled row.
            List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjects =  this.list.get(position).getSubjectListData();
            if (subjects!=null){
                // A fresh nested adapter is built on every bind, so the subject list is rebuilt
                // each time a course row is bound.
                final  AlreadyDownloadTwoAdapter alreadyDownloadTwoAdapter= new AlreadyDownloadTwoAdapter(subjects,mContext);
                hand.collect_course_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                hand.collect_course_recyclerView.setAdapter(alreadyDownloadTwoAdapter);
                // The listener captures this bind's position, so a subject tap reports the course
                // shown at that position.
                alreadyDownloadTwoAdapter.setEvent(new AlreadyDownloadTwoAdapter.EventT() {
                    @Override
                    public void joinClass(  List<DownloadInfo> downloadInfos,int subjectPosition, String subjectTitle,String subjectId) {
                        // Passes the course's position instead of subjectPosition. event
                        // must be set through setEvent before a subject is tapped.
                        event.joinClass(downloadInfos,position,subjectTitle,subjectId);
                    }
                });
            } else {
                // A recycled row drops the subjects of the course it showed before.
                hand.collect_course_recyclerView.setAdapter(null);
            }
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
        // One extra slot for the footer; an empty course list still shows the footer alone.
        return list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer: with 2 courses the count is 3, and position 2 is the
        // footer.
        if ((position + 1) == getItemCount()) {
            return FOOT_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    static class FootHolder extends RecyclerView.ViewHolder {

        private ProgressBar mTvFoot;
        private TextView load_complete;
        private TextView load_text;//加载更多

        private RelativeLayout foot_lin;

        /**
         * Hides the spinner and the load-more text and shows only the no-more text; this footer
         * never changes after creation.
         */
        public FootHolder(View itemView) {
            super(itemView);
            mTvFoot = itemView.findViewById(R.id.mtv_foot);
            load_text = itemView.findViewById(R.id.load_text);
            load_complete = itemView.findViewById(R.id.load_complete);
            mTvFoot.setVisibility(View.GONE);
            load_text.setVisibility(View.GONE);
            //没有更多了

            foot_lin = itemView.findViewById(R.id.foot_lin);
            load_complete.setVisibility(View.VISIBLE);
            load_complete.setText("没有更多了~");
        }
    }


    /**
     * Course row: the title plus the nested subject list.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_text;
        RecyclerView   collect_course_recyclerView;
        public HandViewHolder(View itemView) {
            super(itemView);
            collect_course_text=itemView.findViewById(R.id.collect_course_text);

            collect_course_recyclerView=itemView.findViewById(R.id.collect_course_recyclerView);

        }
    }



}
