package io.students.langrui.activity.doexeces;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.presenter.Contract;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.HashMap;

/** The question bank's list screens: a title, a list, a message line and an action button. */
public abstract class TopicListActivity extends BaseActivity implements Contract.BaseView {
    protected TextView title, empty, action;
    protected RecyclerView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void iView() {
        title = findViewById(R.id.topic_title);
        empty = findViewById(R.id.topic_empty);
        action = findViewById(R.id.topic_action);
        list = findViewById(R.id.topic_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.topic_back).setOnClickListener(v -> finish());
    }

    /** The header with the user's token. */
    protected HashMap<String, Object> token() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        return map;
    }

    /** Shows the list, or the message instead of it when msg is not null. */
    protected void show(RecyclerView.Adapter<?> adapter, String msg) {
        dismissLoading();
        if (adapter != null) {
            list.setAdapter(adapter);
        }
        list.setVisibility(msg == null ? View.VISIBLE : View.GONE);
        empty.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        empty.setText(msg);
    }

    @Override
    public void onFaile(String msg) {
        show(null, "数据加载失败");
    }
}
