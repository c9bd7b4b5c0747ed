package io.students.langrui.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import butterknife.BindView;
import io.students.langrui.R;
import io.students.langrui.adapter.course.CollectCourseAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.bean.NewCollProBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.TopicCollPresenter;
import io.students.langrui.util.SharedPreferencesUtil;

/**
 * Collected courses: the projects and their classes that hold collected lessons
 * (person/coll_class_list). A class opens its collected lessons in CollectCourseListActivity.
 */
public class CollectCourseActiity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.course_list_back)
    TextView back;
    @BindView(R.id.course_list_title)
    TextView title;
    @BindView(R.id.course_list_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_list_empty)
    TextView empty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void iView() {
        title.setText("收藏课程");
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void InitializationData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new TopicCollPresenter(this).collPro(map);
    }

    @Override
    public void onScuess(Object o) {
        if (!(o instanceof NewCollProBean)) {
            return;
        }
        NewCollProBean bean = (NewCollProBean) o;
        boolean none = bean.getData() == null || bean.getData().isEmpty();
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) {
            empty.setText("暂无收藏课程");
            recycler.setAdapter(null);
            return;
        }
        CollectCourseAdapter adapter = new CollectCourseAdapter(bean.getData(), this);
        adapter.setEvent((item, id, name) -> {
            Intent intent = new Intent(this, CollectCourseListActivity.class);
            intent.putExtra("coll_id", id + "");
            intent.putExtra("name", name);
            startActivity(intent);
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onFaile(String msg) {
        empty.setVisibility(View.VISIBLE);
        empty.setText("数据加载失败");
    }
}
