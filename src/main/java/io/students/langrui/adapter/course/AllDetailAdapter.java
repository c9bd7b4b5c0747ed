/*
 * Binds one group's interest items as tappable tags and lets the user pick at most three distinct
 * p_ids across every group held in listAll. A tap toggles the item's checked flag in all groups
 * through updateSelect, which recounts size, and setSubmit mirrors that count on the shared submit
 * button. On the first binds, before any tap, items whose ids appear in the saved "like_list"
 * preference are pre-checked, and the highest saved num is kept as a running counter in the "num"
 * preference. Each newly checked item gets the next num, so num records the order of picks.
 * Pressing submit builds the comma-joined id list with getSelect, which also rewrites "like_list"
 * and the trial entry, and sends it through LoginPresenter; onScuess finishes the activity when
 * the reply's err is 0.
 */
package io.students.langrui.adapter.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.InterestBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.essentials.StringUtils;

public class AllDetailAdapter extends RecyclerView.Adapter<AllDetailAdapter.MyViewHolder> implements Contract.BaseView {

    private List<InterestBean.DataBean.ProIdNewListBean> list;
    private List<InterestBean.DataBean> listAll;
    public static HashMap<Integer, Boolean> isSelected;
    private Context context;
    private OnItemListener onItemListener;
    /**
     * Shared with the hosting screen; its label, background, enabled state and click listener are
     * all rewritten by this adapter.
     */
    private final TextView submit;
    /**
     * Number of distinct checked p_ids across all groups, set by updateSelect and the tap handler,
     * and read by setSubmit and the three-item limit.
     */
    private int size;
    /**
     * Stays 0 until a tap is handled; while it is 0, every bind re-applies the saved like_list,
     * and afterwards binds only reflect the in-memory ischecked flags.
     */
    private int tag = 0;
    private final Activity activity;
    //选择和未选择的值放在一齐
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Running selection-order counter, mirrored as text in the "num" preference; the tap handler
     * reloads it from there before incrementing.
     */
    private int num = 0;


    public AllDetailAdapter(Context context, List<InterestBean.DataBean.ProIdNewListBean> list, List<InterestBean.DataBean> listAll, TextView submit, Activity activity) {
        this.context = context;
        this.list = list;
        this.listAll = listAll;
        this.submit = submit;
        this.activity = activity;
        num = 0;
        // Items of this group start unchecked; the saved selection is applied later, during
        // binding.
        init();
    }


    public void init() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIschecked(false);
            }
        }
    }

    /**
     * Appends one flag per item, true only for index 0, without clearing first; setUnSelect(0)
     * clears before calling it. The rebind that follows redraws every row.
     */
    public void Select() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    booleanlist.add(true);
                } else {
                    booleanlist.add(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void inits() {
        // Requires booleanlist to hold at least one entry, as after Select; on an empty list set
        // throws IndexOutOfBoundsException.
        booleanlist.set(0, false);
        notifyItemChanged(0);
    }


    @Override
    public void onScuess(Object o) {
        // The LoginPresenter built in the submit handler gets this adapter as its view; only a
        // RegistBean with err 0 closes the screen, and any other result is ignored.
        if (o instanceof RegistBean) {
            if (((RegistBean) o).getErr() == 0) {
                activity.finish();
            }
        }
    }

    public void netError(String err) {
        // Errors containing Constants.hostError get a fixed network-unavailable message; any other
        // text is shown as is. A null err throws NullPointerException here.
        if (err.contains(Constants.hostError)) {
            ToastUtil.showText(activity, "网络不可用,请检查网络");
        } else {
            ToastUtil.showText(activity, err);
        }

    }

    @Override
    public void onFaile(String err) {
        netError(err);
    }

    public interface OnItemListener {
        void onClick(View view, int position, String name);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.allpro_types, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // p_id is captured for this bind and used later by the click handler, so the handler acts
        // on the item bound at this position.
        int p_id = list.get(position).getP_id();
        holder.tv.setText(list.get(position).getP_name());
        // Before the first tap, restores the saved selection into this row, into all groups and
        // into the counter.
        if (tag==0){
            String user_type = SharedPreferencesUtil.getInstance(context).getSP("like_list");
            GsonUtil gsonUtil = new GsonUtil();
            // This local list shadows the field: saved entries are read from it, while this.list
            // refers to the group's items.
            List<LoginBean.DataBean.PListBean> list =  gsonUtil.toList(user_type, LoginBean.DataBean.PListBean.class);
            if (list!=null&&list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    if (p_id==list.get(i).getId()){
                        holder.tv.setTextColor(Color.parseColor("#FF8440"));
                        holder.lin_type.setBackground(context.getResources().getDrawable(R.drawable.datapopfour));
                        // Checks the id in every group, not only here, and recounts size so that
                        // setSubmit shows the restored count.
                        updateSelect(p_id,1);
                        this.list.get(position).setIschecked(true);
                        int n =list.get(i).getNum();
                        // Keeps num at the largest saved num seen; for example, saved nums 1, 3
                        // and 2 leave num at 3, so the next new pick gets 4.
                        if (num<n){
                            num = n;
                            SharedPreferencesUtil.getInstance(context).putSP("num",num+"");
                        }
                        this.list.get(position).setNum(list.get(i).getNum());
                        setSubmit();
                    }
                }
            }else {
                // With no saved selection the counter is stored as it stands, 0 on a fresh
                // adapter, so a later tap finds a value to read.
                SharedPreferencesUtil.getInstance(context).putSP("num",num+"");
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This replaces the holder's own listener, so the item listener is called here.
                if (onItemListener != null) {
                    onItemListener.onClick(view, position, AllDetailAdapter.this.list.get(position).getP_name());
                }
                // Counts the distinct checked p_ids across all groups before the toggle; a p_id
                // in two groups counts once.
                List<Integer> checkedIds = new ArrayList<>();
                for (int i = 0; i < listAll.size(); i++) {
                    InterestBean.DataBean bean = listAll.get(i);
                    List<InterestBean.DataBean.ProIdNewListBean> items = bean.getPro_id_new_list();
                    for (int j = 0; j < items.size(); j++) {
                        boolean ischecked = items.get(j).isIschecked();
                        if (ischecked && !checkedIds.contains(items.get(j).getP_id())) {
                            checkedIds.add(items.get(j).getP_id());
                        }
                    }
                }
                size = checkedIds.size();
                // Unchecking: updateSelect(p_id, 2) clears the id in all groups and resets size to
                // the post-toggle count, which decides whether the button is disabled or
                // relabelled.
                if (AllDetailAdapter.this.list.get(position).isIschecked()) {
                    AllDetailAdapter.this.list.get(position).setIschecked(false);
                    updateSelect(p_id, 2);
                    notifyItemChanged(position);
                    if (size == 0) {
                        submit.setText("选好了");
                        submit.setBackground(context.getResources().getDrawable(R.drawable.no_origin_submit));
                        submit.setEnabled(false);
                    } else {
                        setSubmit();
                    }
                } else {
                    // size is the count before the tap, so a third pick (size 2) goes through and
                    // a fourth (size 3) is refused; this early return also skips tag = 1 below.
                    if (size==3){
                        ToastUtil.showText(context,"最多可选3个项目");
                        return;
                    }else {
                        updateSelect(p_id, 1);
                        // Reloads num from the preference, which the restore pass may have raised.
                        // Example: stored "3" gives num 3, then 4 is saved and given to this item;
                        // with nothing stored, num is bumped twice, from 0 to 2. Non-numeric text
                        // would make Integer.valueOf throw.
                        String numSp = SharedPreferencesUtil.getInstance(context).getSP("num");
                        if (!TextUtils.isEmpty(numSp)) {
                            num = Integer.valueOf(numSp);
                        } else {
                            num++;
                            SharedPreferencesUtil.getInstance(context).putSP("num", num + "");
                        }
                        num++;
                        SharedPreferencesUtil.getInstance(context).putSP("num", num + "");
                        // A higher num marks a later pick; getSelect sorts on it and treats the
                        // largest as the newest.
                        AllDetailAdapter.this.list.get(position).setNum(num);
                        AllDetailAdapter.this.list.get(position).setIschecked(true);
                        notifyItemChanged(position);
                        setSubmit();
                    }

                }
                // From now on, binds stop re-applying like_list, which is only rewritten on
                // submit; otherwise rebinding an item that was just unchecked would check it again
                // from the old saved list.
                tag = 1;
            }
        });
        // Styles the row from its current flag, orange when checked and gray otherwise; recycled
        // holders need both branches.
        if (list.get(position).isIschecked()) {
            holder.tv.setTextColor(Color.parseColor("#FF8440"));
            holder.lin_type.setBackground(context.getResources().getDrawable(R.drawable.datapopfour));
        } else {
            holder.tv.setTextColor(Color.parseColor("#6B6B75"));
            holder.lin_type.setBackground(context.getResources().getDrawable(R.drawable.gray_bord));
        }
        // Reassigned on every bind; each listener does the same work, so whichever was set last
        // behaves the same.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = SharedPreferencesUtil.getInstance(context).getSP("token");
                HashMap<String, Object> map = new HashMap<>();
                map.put("Authorization", token);
                Map<String, Object> params = new HashMap<>();
                // getSelect also overwrites the like_list and trial preferences before the request
                // is sent, whatever its outcome.
                String select = getSelect();
                Log.e("tag", "onClick: " + select);
                params.put("like_pid", select);
                // The presenter is given this adapter as its Contract.BaseView.
                new LoginPresenter(AllDetailAdapter.this).up_like_pid(map, params);
                Log.e("tag", "onClick:vfbvgfnbdggdgd ");
            }
        });
    }

    /**
     * Relabels with the current size out of the fixed limit 3, for example "选好了(2/3)", and enables
     * submit; callers must update size first.
     */
    public void setSubmit() {
        //有值时提交按钮变色
        submit.setText("选好了(" + size + "/" + 3 + ")");
        submit.setBackground(context.getResources().getDrawable(R.drawable.origin_submit));
        submit.setEnabled(true);

    }

    /**
     * tag 1 checks, and any other value unchecks, every entry with this pid in all groups. size is
     * then recounted as the number of distinct checked p_ids.
     */
    public void updateSelect(int pid, int tag) {

        for (int i = 0; i < listAll.size(); i++) {
            InterestBean.DataBean bean = listAll.get(i);
            List<InterestBean.DataBean.ProIdNewListBean> list = bean.getPro_id_new_list();
            for (int j = 0; j < list.size(); j++) {
                int p_id = list.get(j).getP_id();
                if (pid == p_id) {
                    if (tag == 1) {
                        list.get(j).setIschecked(true);
                    } else {
                        list.get(j).setIschecked(false);
                    }
                }
            }
            listAll.get(i).setPro_id_new_list(list);
        }
        // This recount is what setSubmit and the size == 0 check read after a toggle.
        List<Integer> checkedIds = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            InterestBean.DataBean bean = listAll.get(i);
            List<InterestBean.DataBean.ProIdNewListBean> list = bean.getPro_id_new_list();
            for (int j = 0; j < list.size(); j++) {
                boolean ischecked = list.get(j).isIschecked();
                if (ischecked && !checkedIds.contains(list.get(j).getP_id())) {
                    checkedIds.add(list.get(j).getP_id());
                }
            }
        }
        size = checkedIds.size();
    }

    public String getSelect() {
        // Ids are held as strings so that contains can drop repeats by text.
        List<String> list = new ArrayList<>();
        List<LoginBean.DataBean.PListBean> pList = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            InterestBean.DataBean bean = listAll.get(i);
            List<InterestBean.DataBean.ProIdNewListBean> list1 = bean.getPro_id_new_list();
            for (int j = 0; j < list1.size(); j++) {
                boolean ischecked = list1.get(j).isIschecked();
                int p_id = list1.get(j).getP_id();
                String p_name = list1.get(j).getP_name();
                int num = list1.get(j).getNum();
                // A p_id checked in two groups is sent and saved once.
                if (ischecked && !list.contains(p_id + "")) {
                    list.add(p_id + "");
                    LoginBean.DataBean.PListBean plistBean = new LoginBean.DataBean.PListBean();
                    plistBean.setId(p_id);
                    plistBean.setName(p_name);
                    plistBean.setNum(num);
                    Log.e("tag", "getSelect: " + num);
                    pList.add(plistBean);
                }
            }
        }
        //对集合里的元素进行排序
        pList.sort(new Comparator<LoginBean.DataBean.PListBean>() {
            @Override
            public int compare(LoginBean.DataBean.PListBean o1, LoginBean.DataBean.PListBean o2) {
                //升序
                return o1.getNum() - o2.getNum();

            }
        });
        GsonUtil gsonUtil = new GsonUtil();
        // The whole sorted selection becomes the new like_list, which a later adapter's first
        // binds restore.
        String like_list = gsonUtil.toJsonStr(pList);
        SharedPreferencesUtil.getInstance(context).putSP("like_list", like_list);
        // Only the last entry, the one with the highest num, is stored under Constants.trial as a
        // one-element JSON list; with nothing checked, the old trial entry is left in place.
        // Example: A checked with num 3 and B with num 1 sort to B, A, so the trial entry holds A.
        if (pList.size()>0){
            List<LoginBean.DataBean.PListBean> subList =new ArrayList<>();
            subList.add(pList.get(pList.size()-1));
            GsonUtil gsonUtil1 = new GsonUtil();
            String trialStr = gsonUtil1.toJsonStr(subList);
            SharedPreferencesUtil.getInstance(context).putSP(Constants.trial, trialStr);
        }
        // Joined in the traversal order of listAll, not in num order.
        return StringUtils.join(list, ",");
    }


    /**
     * Position 0 rebuilds the flag list with only the first entry true; any other position clears
     * only the first flag.
     */
    public void setUnSelect(int position) {
        if (position == 0) {
            booleanlist.clear();
            Select();
        } else {
            inits();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null once the adapter is attached; init tolerates null, but
        // counting and binding do not.
        return list.size();
    }

    /**
     * Holds the label and its container, whose background shows the checked state.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        LinearLayout lin_type;


        public MyViewHolder(View itemView) {
            super(itemView);

            lin_type = itemView.findViewById(R.id.lin_type);
            tv = itemView.findViewById(R.id.text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), list.get(getLayoutPosition()).getP_name());
                    }
                }
            });
        }
    }
}
