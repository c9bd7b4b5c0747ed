package io.students.langrui.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.adapter.NewRecodeAdapter;
import io.students.langrui.bean.topic.TopicCollBankBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.question.BankCollPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/** The collected questions of a subject; loads the next page when its last row shows. */
public class TopicDoCollAdapter extends RecyclerView.Adapter<NewRecodeAdapter.Holder> implements Contract.BaseView {
    public static final int PNUM = 15;
    private final Context context;
    private final String sid;
    private final List<TopicCollBankBean.DataBean> list;
    private final int total;
    private int page = 1;
    private boolean loading;

    public TopicDoCollAdapter(Context context, String sid, List<TopicCollBankBean.DataBean> list, int total) {
        this.context = context;
        this.sid = sid;
        this.list = list;
        this.total = total;
    }

    @NonNull
    @Override
    public NewRecodeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewRecodeAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewRecodeAdapter.Holder holder, int position) {
        holder.name.setText(list.get(position).getTitle());
        holder.info.setText(list.get(position).getType_name());
        if (position == list.size() - 1 && list.size() < total && !loading) {
            loading = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
            HashMap<String, Object> data = new HashMap<>();
            data.put("sid", sid);
            data.put("page", page + 1);
            data.put("pnum", PNUM);
            new BankCollPresenter(this).getData(map, data);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onScuess(Object o) {
        loading = false;
        if (o instanceof TopicCollBankBean && ((TopicCollBankBean) o).getErr() == 0) {
            page++;
            list.addAll(((TopicCollBankBean) o).getData());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFaile(String msg) {
        loading = false;
        ToastUtil.showText(context, msg);
    }
}
