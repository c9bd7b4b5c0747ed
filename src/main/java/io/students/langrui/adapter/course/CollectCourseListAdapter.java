/*
 * Lists the user's collected courses and supports an edit mode that selects several rows for
 * deletion. A parallel booleanlist holds one checked flag per row. In edit mode, recognised by the
 * toolbar text "取消", a tap flips the row's flag and getchecked refreshes the labels; outside edit
 * mode the tap goes to OnItemClickListener. deletingData gathers the coll_sid of checked rows into
 * sidnlist and sends them in an authorized GET. When the reply has err 0, checked rows are removed
 * on the UI thread, the labels are recounted, and an emptied list hides the edit bar and finishes
 * the activity after one second. setGuan switches rows between checkbox and play icon, and setData
 * clears every selection.
 */
package io.students.langrui.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.students.langrui.R;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.CollListBean;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.view.RoundedBackgroundSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//课程即课程首页个人中心已收藏课程列表
public class CollectCourseListAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Rows to show, matched index for index with booleanlist; deletes and setData change both
     * together.
     */
    private List<CollListBean.DataBean> list;
    private static final int FOOT_VIEW = 0x01;//区分加载更多foot
    private OnItemClickListener mListener;
    private RoundedBackgroundSpan span;
    private Drawable d;
    private boolean ischange;
    /**
     * Toolbar button: its text "取消" is the edit-mode test in row taps, and getDataSize resets it
     * to "编辑".
     */
    private TextView toolbarRightTest;
    private TextView all;
    private TextView deletetext;
    /**
     * Bottom bar that holds the select-all and delete controls, hidden once the list becomes
     * empty.
     */
    private RelativeLayout collectCourseListRl;
    /**
     * coll_sid values chosen by the latest deletes call, read by deleteColl, so deleteColl sends
     * whatever the last deletes collected.
     */
    private ArrayList<Integer> sidnlist;
    /**
     * Display flag from setGuan: true shows the checkbox in place of the play image on every row.
     */
    private boolean isSelect;
    /**
     * One checked flag per row, matched to list by index; the constructor and setData fill it
     * with false for each item.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    private CollectCourseListActivity activity;


    public CollectCourseListAdapter(CollectCourseListActivity activity,List<CollListBean.DataBean> list, Context mContext, TextView toolbarRightTest, TextView all, TextView deletetext, RelativeLayout collectCourseListRl) {
        this.list = list;
        this.mContext = mContext;
        this.toolbarRightTest = toolbarRightTest;
        this.all = all;
        this.deletetext = deletetext;
        this.collectCourseListRl = collectCourseListRl;
        this.activity = activity;
        // Flags are created only for a non-null list; setData rebuilds them whenever the list is
        // replaced.
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                booleanlist.add(false);
            }
        }

    }


    //全选
    public void selectAll() {
        // Sets every flag to true, and getchecked then turns the select-all label to "取消全选" and
        // enables delete.
        initCheck(true);
        this.notifyDataSetChanged();
    }

    //取消全选
    public void unSelectAll() {
        initCheck(false);
        this.notifyDataSetChanged();
    }

    //初始化已选状态
    public void initCheck(boolean checked) {

        // Uses set rather than add, so booleanlist needs at least as many entries as list before
        // this runs.
        for (int i = 0; i < list.size(); i++) {
            booleanlist.set(i, checked);
        }
        getchecked();
    }

    /**
     * Counts checked flags, then updates the delete label, its enabled state and the select-all
     * text on the UI thread. It is also called after a delete reply. Two of five checked
     * gives "删除(2)" and "全选"; five of five gives "取消全选".
     */
    public int getchecked() {
        int n = 0;
        if (booleanlist != null) {
            for (int i = 0; i < booleanlist.size(); i++) {
                if (booleanlist.get(i)) {
                    n = n + 1;
                }
            }
        }
        final int checked = n;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checked > 0) {
                    deletetext.setText("删除(" + checked + ")");
                    deletetext.setEnabled(true);
                    deletetext.setTextColor(mContext.getResources().getColor(R.color.datadeepprogressbar));
                } else {
                    deletetext.setText("删除");
                    deletetext.setEnabled(false);
                    deletetext.setTextColor(mContext.getResources().getColor(R.color.datathinprogressbar));
                }
                if (list.size() == checked) {
                    all.setText("取消全选");
                } else {
                    all.setText("全选");
                }
            }
        });
        return n;

    }

    public void deletingData() {
        // Public entry point for the delete button; everything else happens in deletes and
        // deleteColl.
        deletes();
    }

    //删除
    private void deletes() {

        // Picks the ids of checked rows in list order; flags [true, false, true] give the coll_sid
        // of rows 0 and 2.
        List<Integer> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (booleanlist.get(i) != null && booleanlist.get(i)) {
                lists.add(list.get(i).getColl_sid());
            }
        }

        // A new list replaces the earlier ids, so only the current selection goes into the
        // request.
        sidnlist = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            sidnlist.add(lists.get(i));
        }

        deleteColl();

    }

    public void deleteColl() {

        // The stored "token" preference is sent unchanged as the Authorization header.
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builde = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(RxJavaDataImp.host("https://student.api.school.example/person/co_del/")).newBuilder();
        // Each id adds its own s_id parameter, so ids 7 and 9 produce s_id=7&s_id=9 in the query
        // string.
        for (int i = 0; i < sidnlist.size(); i++) {

            urlBuilder.addQueryParameter("s_id", sidnlist.get(i).toString());
        }
        Request request = builde.url((urlBuilder).build()).addHeader("Authorization", token).get().build();
        // enqueue returns at once and OkHttp calls back on a background thread, which is why the
        // list changes are posted to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed as a RegistBean, and only err 0 changes anything; any other
                // err leaves the rows and flags as they were.
                String string = response.body().string();
                Gson gson = new Gson();
                RegistBean registBean = gson.fromJson(string, RegistBean.class);
                int err = registBean.getErr();
                if (err == 0) {

                    // The rows are removed on the UI thread, which binds from the same lists.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int remove = 0;
                            // Removal is driven by the current flags, not sidnlist, and i--
                            // recheck the index that the next row shifts into. Flags [true, true,
                            // false] remove index 0 twice and leave one row, with remove = 2.
                            for (int i = 0; i < list.size(); i++) {
                                if (booleanlist.get(i) != null && booleanlist.get(i)) {
                                    list.remove(i);
                                    booleanlist.remove(i);
                                    remove++;
                                    i--;
                                }
                            }
                            notifyDataSetChanged();
                            // Zero removals means no flag was set when the reply arrived, so a
                            // toast reports that nothing was selected.
                            if (remove == 0) {
                                Toast.makeText(mContext, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
                            }
                            getchecked();
                            getDataSize();
                        }
                    });
                }
            }
        });

    }

    /**
     * Acts only on an empty list: after 1000 ms it hides the bar, resets the toolbar to a hidden
     * "编辑" and finishes the activity; a non-empty list is left alone.
     */
    public void getDataSize() {
        if (list != null) {
            if (list.size() == 0) {
                collectCourseListRl.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        collectCourseListRl.setVisibility(View.GONE);
                        toolbarRightTest.setText("编辑");
                        toolbarRightTest.setVisibility(View.GONE);
                        activity.finish();
                    }
                }, 1000);
            }

        }
    }


    //编辑
    public void setGuan(boolean isSelect) {
        // Only the display flag changes here; checked flags stay as they are until setData or a
        // select call.
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the flags as all false to match the new list's length, so earlier selections do not
     * carry over to the new rows.
     */
    public void setData(List<CollListBean.DataBean> list) {
        this.list = list;
        booleanlist.clear();
        for (int i = 0; i < list.size(); i++) {
            booleanlist.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new FootHolder(view);
        } else {
            // Row layout with the title, the checkbox (btn) and the play image.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course_list, parent, false);
            return new HandViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectCourseListAdapter.HandViewHolder) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            CollListBean.DataBean bean = list.get(position);
            handViewHolder.collect_course_list_text.setText(bean.getColl_name());//标题
            handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            handViewHolder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new flag is the opposite of the checkbox's current state, so the flag
                    // and the box stay in step: an unchecked row that is tapped becomes true, gets
                    // the checked image and raises the delete count.
                    if (toolbarRightTest.getText().equals("取消")) {
                        booleanlist.set(position, !handViewHolder.select.isChecked());
                        Log.e("tag", "onClick: "+position+"==="+list.get(position).getColl_name());
                        Boolean ischecked = booleanlist.get(position);
                        if(ischecked == null){
                            return;
                        }
                        getchecked();
                        if (ischecked) {
                            handViewHolder.select.setBackground(mContext.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
                        } else {
                            handViewHolder.select.setBackground(mContext.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
                        }

                        handViewHolder.select.setChecked(booleanlist.get(position));
                    } else {
                        // Outside edit mode the tap goes to the listener, if one is set, with the
                        // position captured at bind.
                        if (mListener != null) {
                            //获取position
                            mListener.OnItemClick(v, position);
                        }
                    }
                }
            });
            //每个条目状态的保存
            if (booleanlist.get(position)) {
                handViewHolder.select.setBackground(mContext.getResources().getDrawable(R.mipmap.collect_course_list_checked_img));
            } else {
                handViewHolder.select.setBackground(mContext.getResources().getDrawable(R.mipmap.collect_course_list_unchecked_img));
            }

            // The background and checked state are both reset from the flag because holders are
            // reused, and a recycled box would otherwise show another row's state.
            handViewHolder.select.setChecked(booleanlist.get(position));

            // Edit mode shows the checkbox and hides the play image; normal mode does the reverse.
            if (isSelect) {
                handViewHolder.course_img.setVisibility(View.GONE);
                handViewHolder.select.setVisibility(View.VISIBLE);
            } else {
                handViewHolder.course_img.setVisibility(View.VISIBLE);
                handViewHolder.select.setVisibility(View.GONE);
            }


        }

    }

    //外部的回调接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    // 设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count includes one footer slot, so an empty list still reports one item.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int lastPosition = position + 1;
        // Equal only for the slot at index list.size(), which comes right after the last course
        // row.
        if (lastPosition == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * lin (id rela) is the tap target for both selection and item clicks, and select (id btn)
     * shows the checked state.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView collect_course_list_text;
        CheckBox select;
        RelativeLayout lin;
        ImageView course_img;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            collect_course_list_text = itemView.findViewById(R.id.collect_course_list_text);
            select = itemView.findViewById(R.id.btn);
            lin = itemView.findViewById(R.id.rela);
            course_img = itemView.findViewById(R.id.collect_course_list_play_img);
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
         * Builds a footer that shows only the fixed "没有更多了～" text, with the progress bar and
         * loading text hidden.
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
