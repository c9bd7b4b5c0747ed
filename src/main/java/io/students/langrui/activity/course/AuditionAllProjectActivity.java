package io.students.langrui.activity.course;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import io.students.langrui.R;
import io.students.langrui.adapter.course.NewAllProAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.bean.InterestBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;

/**
 * The trial user's projects of interest (loginnew/p_list), up to three; "选好了" saves them
 * (person/up_like_pid, through AllDetailAdapter) and closes.
 */
public class AuditionAllProjectActivity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.course_list_back)
    TextView back;
    @BindView(R.id.course_list_title)
    TextView title;
    @BindView(R.id.course_list_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_list_submit)
    TextView submit;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void iView() {
        title.setText("切换项目");
        back.setOnClickListener(v -> finish());
        submit.setVisibility(TextView.VISIBLE);
        submit.setText("选好了");
        submit.setEnabled(false);
    }

    @Override
    protected void InitializationData() {
        showLoading();
        new LoginPresenter(this).intest();
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof InterestBean && ((InterestBean) o).getData() != null) {
            InterestBean bean = (InterestBean) o;
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(new NewAllProAdapter(bean.getData(), this, bean.getData().size(), submit, this));
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        netError(msg);
    }
}
