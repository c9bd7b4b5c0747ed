/*
 * Fetches the signed-in user's feedback once when the screen opens and shows it in a vertical
 * list, or shows an empty placeholder when there is none.
 */
package io.students.langrui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.mine.NewFeedListAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.my.MyFeedListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.FeedPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** The feedback the user has sent (person/f_list). */
public class FeedBackListActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的反馈");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        list = findViewById(R.id.feed_list);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void InitializationData() {
        // The saved login token goes in the Authorization header; no loading indicator is shown
        // for this request.
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new FeedPresenter(this).getFeed(head);
    }

    @Override
    public void onScuess(Object o) {
        // This screen sends one request, so the result is cast straight to MyFeedListBean. A
        // non-zero err shows the server message and leaves the list as it was.
        MyFeedListBean bean = (MyFeedListBean) o;
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        // A null or empty list shows feed_empty and sets no adapter; otherwise the placeholder is
        // hidden and the rows are built from the returned data.
        boolean none = bean.getData() == null || bean.getData().isEmpty();
        findViewById(R.id.feed_empty).setVisibility(none ? View.VISIBLE : View.GONE);
        if (!none) {
            list.setAdapter(new NewFeedListAdapter(this, bean.getData()));
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
