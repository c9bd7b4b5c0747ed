/*
 * Lists the replays of one subject's live lessons. initData sends the subject id with typ 2 and
 * rule "1" to the course tab presenter. onScuess passes the returned list through
 * NewSpeedPlayActivity.replays and shows the result, so tapping a row opens
 * NewSpeedPlayActivity.play at that row with the subject name and the value 2.
 */
package io.students.langrui.fragment.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.CopySowCatalogueAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.util.SharedPreferencesUtil;

/**
 * 直播回放: the replays of a subject's live lessons (newclass/new_class, typ 2); a tap plays them.
 */
public class LiveLessonFragment extends BaseFragment implements Contract.BaseView {
    private String sId;
    private String sName;
    private RecyclerView recycler;
    private View empty;

    /**
     * Stores the subject id and name in the arguments, where initView reads them back; creating
     * the fragment any other way leaves getArguments() null.
     */
    public static LiveLessonFragment newInstance(String sId, String sName) {
        LiveLessonFragment fragment = new LiveLessonFragment();
        Bundle args = new Bundle();
        args.putString("s_id", sId);
        args.putString("s_name", sName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_lesson;
    }

    @Override
    protected void initView(View view) {
        sId = getArguments().getString("s_id");
        sName = getArguments().getString("s_name");
        recycler = view.findViewById(R.id.course_livelesson_recycler_view);
        // The empty panel and its text come from a shared layout; here the text is replaced with
        // the no-replay message, and the network panel is always hidden.
        empty = view.findViewById(R.id.already_download_rl);
        ((TextView) view.findViewById(R.id.already_download_empty_text)).setText("暂时没有回放哦～");
        view.findViewById(R.id.net_lin).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("s_id", sId);
        // The request parameters typ 2 and rule "1" are sent exactly as given here.
        params.put("typ", 2);
        params.put("rule", "1");
        new NewCourseTabPresenter(this).startsLive(head, params);
    }

    @Override
    public void onScuess(Object o) {
        if (!(o instanceof LiveCourseBean) || recycler == null) {
            return;
        }
        LiveCourseBean bean = (LiveCourseBean) o;
        // An error code or null data gives an empty list, so the empty panel shows instead of
        // onFaile being called.
        List<CourseTabBean.DataBean.ListBean> list = bean.getErr() == 0 && bean.getData() != null
                ? NewSpeedPlayActivity.replays(bean.getData().getList()) : new ArrayList<>();
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        CopySowCatalogueAdapter adapter = new CopySowCatalogueAdapter(list, getActivity());
        // Each tap passes a fresh copy of the shown list together with the tapped position.
        adapter.setOnItemClickListener((v, position) -> NewSpeedPlayActivity.play(getActivity(), new ArrayList<>(list), position, sName, 2));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onFaile(String msg) {
        // The message is not displayed; a failure only shows the empty panel.
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
        }
    }
}
