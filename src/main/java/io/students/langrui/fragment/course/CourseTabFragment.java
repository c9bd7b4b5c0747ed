/*
 * Shows one subject in three tabs: its classes in a recycler, its coming live lessons, and its
 * live replays. initView reads the subject id and name from the arguments, wires the three tab
 * views to show(index) and starts on tab 0. initData then asks for the subject's classes, and
 * onScuess fills the recycler. The two live tabs are child fragments, created the first time they
 * are opened and kept afterwards.
 */
package io.students.langrui.fragment.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.course.CourseCollQuesAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.NewClassBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewAuditionPresenter;
import io.students.langrui.util.ActivityUtils;
import io.students.langrui.util.SharedPreferencesUtil;

/**
 * One subject of the course tab: its classes (newclass/c_course), its coming live lessons
 * (LiveStreamingFragment) and its live replays (LiveLessonFragment).
 */
public class CourseTabFragment extends BaseFragment implements Contract.BaseView {
    private String sId;
    private String sName;
    private TextView[] tabs;
    private RecyclerView recycler;
    private TextView empty;
    private View container;
    private Fragment live;
    private Fragment replay;

    /**
     * This factory is an instance method, so callers need an existing instance; it returns a new
     * fragment carrying s_id and s_name in its arguments, which initView reads back.
     */
    public Fragment newInstance(String sId, String sName) {
        CourseTabFragment fragment = new CourseTabFragment();
        Bundle args = new Bundle();
        args.putString("s_id", sId);
        args.putString("s_name", sName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_tab;
    }

    @Override
    protected void initView(View view) {
        // The arguments must have been set through newInstance; otherwise getArguments() is null
        // and this line throws.
        sId = getArguments().getString("s_id");
        sName = getArguments().getString("s_name");
        recycler = view.findViewById(R.id.course_tab_recycler);
        empty = view.findViewById(R.id.course_tab_empty);
        container = view.findViewById(R.id.course_tab_container);
        // The order of this array fixes the tab indexes: 0 is classes, 1 is live lessons and 2 is
        // replays.
        tabs = new TextView[]{view.findViewById(R.id.course_tab_class), view.findViewById(R.id.course_tab_live), view.findViewById(R.id.course_tab_back)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // index is copied into a final local so each lambda captures its own tab number, not
            // the loop variable.
            tabs[i].setOnClickListener(v -> show(index));
        }
        show(0);
    }

    /**
     * Marks only the chosen tab as selected and swaps between the recycler (tab 0) and the child
     * fragment container (tabs 1 and 2).
     */
    private void show(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        recycler.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        container.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        if (index == 0) {
            // On the class tab, the empty view shows when no adapter has been set yet or the
            // adapter has at most one item; for example, a count of 1 still shows it.
            empty.setVisibility(recycler.getAdapter() == null || recycler.getAdapter().getItemCount() <= 1 ? View.VISIBLE : View.GONE);
            return;
        }
        empty.setVisibility(View.GONE);
        // Each child fragment is created on the first visit to its tab and kept in its field, so
        // later switches reuse the same instance.
        if (index == 1 && live == null) {
            live = LiveStreamingFragment.newInstance(sId, sName);
        } else if (index == 2 && replay == null) {
            replay = LiveLessonFragment.newInstance(sId, sName);
        }
        // Index 1 picks the live fragment and any other index picks the replay fragment; both are
        // placed in the container through the child fragment manager.
        ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(), index == 1 ? live : replay, R.id.course_tab_container);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // The subject id from the arguments limits the class list to this subject.
        params.put("s_id", sId);
        new NewAuditionPresenter(this).getListClass(head, params);
    }

    @Override
    public void onScuess(Object o) {
        if (!(o instanceof NewClassBean) || recycler == null) {
            return;
        }
        NewClassBean bean = (NewClassBean) o;
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new CourseCollQuesAdapter(bean.getData(), getActivity()));
        empty.setText("暂无课程");
        // The empty text shows only when the list is empty and the class tab is the one visible;
        // otherwise show(0) recomputes it when the user switches back.
        empty.setVisibility(bean.getData().isEmpty() && recycler.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFaile(String msg) {
        if (empty != null) {
            empty.setText("数据加载失败");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
