package io.students.langrui.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import io.students.langrui.R;
import io.students.langrui.adapter.course.StuAllProAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewAuditionPresenter;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * All projects of the student with their subjects (extra "size": the number of projects). Picking
 * a subject stores the project and the subject as the course tab's selection and closes.
 */
public class LRStudentAllProjectActivity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.course_list_back)
    TextView back;
    @BindView(R.id.course_list_title)
    TextView title;
    @BindView(R.id.course_list_recycler)
    RecyclerView recycler;
    private int size;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void iView() {
        size = getIntent().getIntExtra("size", 0);
        title.setText("全部项目");
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void InitializationData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        showLoading();
        new NewAuditionPresenter(this).inprojList(map);
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (!(o instanceof CourseProlistBean)) {
            return;
        }
        CourseProlistBean bean = (CourseProlistBean) o;
        if (bean.getErr() != 0 || bean.getData() == null) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        List<CourseProlistBean.DataBean> data = bean.getData();
        StuAllProAdapter adapter = new StuAllProAdapter(data, this, size);
        adapter.setOnItemClickListener(new StuAllProAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, String name) {
                for (CourseProlistBean.DataBean project : data) {
                    List<CourseProlistBean.DataBean.SubjectListBean> subjects = project.getSubject_list();
                    if (subjects.size() > position && subjects.get(position).getS_name().equals(name)) {
                        select(project, subjects.get(position));
                        return;
                    }
                }
            }

            @Override
            public void OnItemClicks(int position, View view) {
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    private void select(CourseProlistBean.DataBean project, CourseProlistBean.DataBean.SubjectListBean subject) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        sp.putSP(Constants.stu, GsonUtil.toJsonStr(project));
        sp.putSP(Constants.STUSELECTPRO, project.getId() + "");
        sp.putSP(Constants.STUSELECT, subject.getS_id() + "");
        sp.putSP("course", subject.getS_name());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        netError(msg);
    }
}
