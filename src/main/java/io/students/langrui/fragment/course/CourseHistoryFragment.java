/*
 * Lists the student's recently studied classes, reloading the first 20 records from the history
 * presenter each time the fragment resumes. The result comes back through onScuess, which fills
 * the recycler or shows the empty text. Error codes or missing data go through onFaile, which
 * reuses the same text view to show a failure message.
 */
package io.students.langrui.fragment.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.course.CourseHistoryTwoAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.CourseHistoryBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseHistoryPresenter;
import io.students.langrui.util.SharedPreferencesUtil;

/**
 * 学习历史: the classes studied lately (newclass/record_list), newest first; a row plays on.
 */
public class CourseHistoryFragment extends BaseFragment implements Contract.BaseView {
    private RecyclerView recycler;
    private TextView empty;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_history;
    }

    @Override
    protected void initView(View view) {
        recycler = view.findViewById(R.id.course_history_recycler);
        empty = view.findViewById(R.id.course_history_empty);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> head = new HashMap<>();
        // The stored login token is sent as the Authorization header on every request.
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("count", 20);
        // Only page 1 with 20 records is ever asked for; there is no paging, so older records
        // beyond those 20 are not shown.
        new NewCourseHistoryPresenter(this).history(head, params);
    }

    @Override
    public void onScuess(Object o) {
        // Ignores other result types, and also callbacks that arrive before initView has found the
        // views.
        if (!(o instanceof CourseHistoryBean) || recycler == null) {
            return;
        }
        CourseHistoryBean bean = (CourseHistoryBean) o;
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        empty.setText("还没有学习记录");
        // The one text view serves as both empty and failure notice: it shows the no-records text
        // for an empty list and is hidden otherwise.
        empty.setVisibility(bean.getData().getList().isEmpty() ? View.VISIBLE : View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new layout manager and adapter are set on every response, so each resume replaces the
        // whole list.
        recycler.setAdapter(new CourseHistoryTwoAdapter(bean.getData().getList(), getActivity()));
    }

    @Override
    public void onFaile(String msg) {
        if (empty != null) {
            empty.setText("数据加载失败");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
