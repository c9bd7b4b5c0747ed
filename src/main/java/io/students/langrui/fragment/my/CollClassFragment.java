/*
 * Lists the user's collected courses grouped by project and opens a project's collected lessons
 * when one is tapped. Each time the fragment resumes or becomes visible, getData sends the stored
 * token to TopicCollPresenter.collPro. The presenter reports back through onScuess with a
 * NewCollProBean, or through onFaile. onScuess switches between the empty view and the list and
 * installs a new adapter whose click callback starts CollectCourseListActivity.
 */
package io.students.langrui.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.adapter.course.CollectCourseAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.bean.NewCollProBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.TopicCollPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** Collected courses by project (person/coll_class_list); a class opens its collected lessons. */
public class CollClassFragment extends BaseFragment implements Contract.BaseView {

    private RecyclerView list;
    private TextView empty;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_coll_course;
    }

    @Override
    protected void initView(View view) {
        list = view.findViewById(R.id.coll_course_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        empty = view.findViewById(R.id.coll_course_empty);
    }

    /**
     * Loading is left to onResume and onHiddenChanged, so the data is fetched again whenever the
     * page comes back into view.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * Each call builds a new presenter with only the Authorization header taken from the saved
     * token.
     */
    private void getData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        new TopicCollPresenter(this).collPro(head);
    }

    @Override
    public void onScuess(Object o) {
        NewCollProBean bean = (NewCollProBean) o;
        // list is assigned only in initView, so a result that arrives before the view exists is
        // dropped.
        if (list == null) {
            return;
        }
        // A non-zero err shows the server message and leaves the current list and empty view as
        // they are.
        if (bean.getErr() != 0) {
            ToastUtil.showText(getContext(), bean.getMsg());
            return;
        }
        List<NewCollProBean.DataBean> data = bean.getData();
        // A null list and an empty list are treated the same way: the empty view is shown and the
        // list is hidden.
        boolean none = data == null || data.isEmpty();
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        list.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) {
            // A new adapter replaces the old one on every load. The tapped item's numeric id goes
            // into the "coll_id" extra as a string, together with its name.
            list.setAdapter(new CollectCourseAdapter(data, getContext()).setEvent((cls, id, name) ->
                    startActivity(new Intent(getContext(), CollectCourseListActivity.class)
                            .putExtra("coll_id", String.valueOf(id)).putExtra("name", name))));
        }
    }

    @Override
    public void onFaile(String msg) {
        // On failure the empty view shows a load-failed message. The list's visibility is left
        // unchanged.
        if (empty != null) {
            empty.setText("数据加载失败");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
