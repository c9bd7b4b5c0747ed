/*
 * Renders each subject group as a row with a title, a change control and a chip layout listing the
 * group's subject names. setData replaces the list and a mode: mode 1 selects chip 0 in every row,
 * and any other mode selects the chip whose s_id matches the value saved under
 * Constants.STUSELECT. Chip taps report the chip index and label, and change taps report the row
 * position, both through one OnItemClickListener.
 */
package io.students.langrui.adapter.course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.view.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.List;

public class StuAllProAdapter extends RecyclerView.Adapter {
    List<CourseProlistBean.DataBean> info;
    Context mContext;
    private OnItemClickListener mListener;
    private int tag;
    String name;

    public StuAllProAdapter(List<CourseProlistBean.DataBean> info, Context context,int size) {
        this.info = info;
        this.mContext = context;
        this.size=size;
    }

    /**
     * The full notifyDataSetChanged rebinds every visible row, so a new tag takes effect on rows
     * already on screen as well as on new ones.
     */
    public void setData(List<CourseProlistBean.DataBean> info,int tag) {
        this.info = info;
        this.tag=tag;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, null);
        return new ChapterHolder(view);
    }

    private ChapterHolder currentHolder;
    private int positions;
    /**
     * Set only by the constructor and only compared against 1, so a value of 1 or less hides the
     * change control on every row.
     */
    private int size;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // currentHolder is overwritten on each bind, so after a scroll it points at whichever
        // holder was bound last, not at a particular row.
        this.currentHolder = ((ChapterHolder) holder);
        String name = info.get(position).getName();
        currentHolder.name.setText(name);
        List<CourseProlistBean.DataBean.SubjectListBean> subject_list = info.get(position).getSubject_list();
        List<String> list = new ArrayList<>();
        // Labels keep the order of subject_list, so chip index i matches subject_list.get(i); the
        // restore loop below relies on that.
        for (int i = 0; i < subject_list.size(); i++) {
            list.add(subject_list.get(i).getS_name());
            Log.e("tag", "onBindViewHolder: "+subject_list.get(i).getS_name());
        }
        // The change control is shown only for row 0, and only when size is above 1; other rows
        // hide it, since they may reuse row 0's holder.
        if (position==0&&size>1){
        currentHolder.change.setVisibility(View.VISIBLE);
        }else{
        currentHolder.change.setVisibility(View.GONE);
        }
        currentHolder.floow.setList(list);
        if (tag==1){
            currentHolder.floow.setIndexItemSelected(0);
        }else{
        String user_select_subject=SharedPreferencesUtil.getInstance(mContext).getSP(Constants.STUSELECT);
            // Each subject whose s_id, as a string, equals the saved value is selected; with a
            // saved value of "12" and ids 7, 12, 30, chip 1 is chosen, and when nothing matches no
            // selection call is made.
            for (int i = 0; i < subject_list.size(); i++) {
                if (user_select_subject.equals(String.valueOf(subject_list.get(i).getS_id()))){
                    currentHolder.floow.setIndexItemSelected(i);
                }
            }
        }

        currentHolder.floow.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int pos, String label) {
                // mListener is called without a null check, so setOnItemClickListener has to run
                // before any chip can be tapped.
                positions = pos;
                mListener.OnItemClick(pos, label);
            }
        });
        currentHolder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound, not a fresh adapter
                // position.
                mListener.OnItemClicks(position,v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    public void setOnItemClickListener(StuAllProAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, String name);
        void OnItemClicks(int position, View view);
    }

    class ChapterHolder extends RecyclerView.ViewHolder {
        private final TextView name, change;
        private final MultiLineChooseLayout floow;

        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            change = itemView.findViewById(R.id.change);
            floow = itemView.findViewById(R.id.floow);
        }
    }
}
