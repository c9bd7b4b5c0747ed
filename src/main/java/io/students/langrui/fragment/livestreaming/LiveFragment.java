/*
 * Loads the student's upcoming lives 10 a page, keeps every loaded page in endlist, and shows them
 * grouped by day. getData picks the project ids from like_list (when is_stu is "2") or from the
 * cached project list. When neither exists, it first asks for the project list and lets onScuess
 * send the real request. Each page of lives is appended (page 1 clears the list first), then
 * regrouped and passed to show. Any failure shows the retry panel. Subclasses replace presenter,
 * load, emptyText and show to reuse this flow for other lists.
 */
package io.students.langrui.fragment.livestreaming;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;
import io.students.langrui.adapter.live.LangRuiLiveAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.bean.live.LiveStreamListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.live.LivePresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.SortListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.essentials.StringUtils;

/**
 * 直播预告: the upcoming lives of the student's projects, 10 a page, grouped by day, with
 * pull-to-refresh, load-more and a retry panel. The projects come from "like_list" (is_stu 2) or
 * the PROJECTLIST cache; with neither, person/c_list is asked first.
 */
public class LiveFragment extends BaseFragment implements Contract.BaseView {
    /**
     * These view fields are not looked up in this class; initView already expects netLin to be set
     * when it runs.
     */
    protected RecyclerView courseRecordRecyclerView;
    ClassicsFooter courseRecordFoot;
    SmartRefreshLayout courseRecordRefreshLayout;
    FrameLayout courseRecordFramelayout;
    ImageView courseRecordEmptyImg;
    TextView courseRecordEmptyText;
    RelativeLayout courseRecordEmptyRl;
    RelativeLayout rl;
    ImageView imgNet;
    TextView textOne;
    TextView textTwo;
    TextView retry;
    LinearLayout netLin;

    /**
     * Holds every live loaded since the last page-1 load; each response regroups this whole list,
     * not just the new page.
     */
    private final List<LiveStreamBean.DataBean.ListBean> endlist = new ArrayList<>();
    private LivePresenter livePresenter;
    /**
     * livePresenter, headmap and params are rebuilt by each getData call. When getData has to
     * fetch the project list first, onScuess reuses all three to send the actual request.
     */
    private Map<String, Object> headmap;
    private Map<String, Object> params;
    private LangRuiLiveAdapter adapter;
    /**
     * A 1-based page number: load-more increments it, while refresh and re-showing the fragment
     * reset it to 1.
     */
    int page = 1;

    public LiveFragment() {
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(View view) {
        netLin.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Assigns a static field, so the text applies to ClassicsFooter in general, not only to
        // this footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        // Loading more bumps the page and ends the footer animation straight away; the
        // no-more-data state is set later in onScuess, once a short page arrives.
        courseRecordRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
            courseRecordRefreshLayout.finishLoadMore();
        });
        courseRecordRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets the page and clears the no-more-data flag, so load-more works again
            // after the list reached its end.
            page = 1;
            courseRecordRefreshLayout.setNoMoreData(false);
            getData();
            courseRecordRefreshLayout.finishRefresh();
        });
        retry.setOnClickListener(v -> {
            showLoading();
            getData();
        });
        showLoading();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time a hidden fragment is shown again, it reloads from page 1; the null check skips
        // this before the views exist.
        if (!hidden && courseRecordRefreshLayout != null) {
            page = 1;
            courseRecordRefreshLayout.setNoMoreData(false);
            getData();
        }
    }

    protected LivePresenter presenter() {
        return new LivePresenter(this);
    }

    protected void load(LivePresenter presenter, Map<String, Object> headers, Map<String, Object> params) {
        presenter.update(headers, params);
    }

    protected String emptyText() {
        return "暂无直播预告哦～";
    }

    /** Shows the day groups (each with its lives). */
    protected void show(List<LiveStreamListBean> days) {
        List<LiveStreamListBean> sorted = SortListUtil.sort(days, "time");
        if (adapter == null) {
            adapter = new LangRuiLiveAdapter(sorted, getContext(), getActivity());
            courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            courseRecordRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(sorted);
        }
    }

    public void getData() {
        livePresenter = presenter();
        headmap = new HashMap<>();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(getContext());
        headmap.put("Authorization", sp.getSP("token"));
        params = new HashMap<>();
        params.put("page", page);
        params.put("count", 10);
        params.put("rule", 1);
        List<Integer> ids = new ArrayList<>();
        String likeList = sp.getSP("like_list");
        String projects = sp.getSP(Constants.PROJECTLIST);
        // getSP("is_stu") is dereferenced directly, so it must not return null; only a student
        // with is_stu "2" and a non-empty like_list uses those projects.
        if (sp.getSP("is_stu").equals("2") && !TextUtils.isEmpty(likeList)) {
            for (LoginBean.DataBean.PListBean p : GsonUtil.toList(likeList, LoginBean.DataBean.PListBean.class)) {
                ids.add(p.getId());
            }
        } else if (!TextUtils.isEmpty(projects)) {
            for (CourseProlistBean.DataBean p : GsonUtil.toList(projects, CourseProlistBean.DataBean.class)) {
                ids.add(p.getId());
            }
        } else {
            // With no stored projects, only the project list is requested and the method returns;
            // the lives request is sent from onScuess once the CourseProlistBean arrives.
            livePresenter.openproject(headmap);
            return;
        }
        // The ids are joined with commas, for example ids 3 and 7 give pid "3,7".
        params.put("pid", StringUtils.join(ids, ","));
        load(livePresenter, headmap, params);
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // dismissLoading has already run; a null netLin means the views are gone, so nothing else
        // is touched.
        if (netLin == null) {
            return;
        }
        if (o instanceof CourseProlistBean) {
            CourseProlistBean bean = (CourseProlistBean) o;
            if (bean.getErr() == 0 && bean.getData() != null) {
                List<Integer> ids = new ArrayList<>();
                for (CourseProlistBean.DataBean p : bean.getData()) {
                    ids.add(p.getId());
                }
                // The fetched project ids go into the params saved by getData, and the lives
                // request then continues exactly as if the ids had been stored.
                params.put("pid", StringUtils.join(ids, ","));
                load(livePresenter, headmap, params);
            } else {
                onFaile(bean.getMsg());
            }
        } else if (o instanceof LiveStreamBean) {
            LiveStreamBean bean = (LiveStreamBean) o;
            if (bean.getErr() != 0) {
                onFaile(bean.getMsg());
                return;
            }
            // A null data or list counts as an empty page, so it still reaches the no-more-data
            // and empty checks below.
            List<LiveStreamBean.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (page == 1) {
                endlist.clear();
            }
            // A page with fewer than 10 lives ends loading; for example, page 2 returning 4 lives
            // shows the nothing-more footer. A full last page of exactly 10 leaves load-more
            // enabled, and the next, empty page then ends it.
            if (list.size() < 10) {
                courseRecordRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            endlist.addAll(list);
            netLin.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            // The check uses the accumulated list, so an empty later page still shows the earlier
            // lives.
            if (endlist.isEmpty()) {
                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                courseRecordRecyclerView.setVisibility(View.GONE);
                courseRecordEmptyText.setText(emptyText());
                return;
            }
            courseRecordEmptyRl.setVisibility(View.GONE);
            courseRecordRecyclerView.setVisibility(View.VISIBLE);
            // The whole accumulated list is regrouped and handed to show, which the subclasses
            // override.
            show(groupByDay(endlist));
        }
    }

    /** One LiveStreamListBean per day (DateUtil.getYear of live_lat), with that day's lives. */
    static List<LiveStreamListBean> groupByDay(List<LiveStreamBean.DataBean.ListBean> lives) {
        // LinkedHashMap keeps the days in the order they first appear; show then sorts the groups
        // by their time.
        Map<String, LiveStreamListBean> days = new LinkedHashMap<>();
        for (LiveStreamBean.DataBean.ListBean live : lives) {
            // The group key is whatever DateUtil.getYear returns for live_lat; lives with equal
            // keys land in the same group, in their original order.
            String day = DateUtil.getYear(live.getLive_lat());
            LiveStreamListBean group = days.get(day);
            if (group == null) {
                group = new LiveStreamListBean();
                group.setTime(day);
                group.setList(new ArrayList<>());
                days.put(day, group);
            }
            group.getList().add(live);
        }
        return new ArrayList<>(days.values());
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        if (textOne == null) {
            return;
        }
        // The panel's texts and image depend on whether the network is reachable, choosing between
        // the network-problem message and the generic load-failure message.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackgroundResource(R.mipmap.net);
        } else {
            imgNet.setBackgroundResource(R.mipmap.load_fail);
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // A failure shows the retry panel and hides both the list area and the empty panel; the
        // retry button then calls showLoading and getData again.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
    }
}
