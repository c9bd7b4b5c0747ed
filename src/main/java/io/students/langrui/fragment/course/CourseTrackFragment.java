/*
 * Shows the signed-in user's course track as a paged list grouped by year, with pull-to-refresh,
 * load-more, an empty state and a failure panel with a retry button. getData sends the current
 * page and a page size of 10, with the stored token, through NewCourseHistoryPresenter, and the
 * answers are handled by onScuess and onFaile. onScuess adds each page to listBeanList, regroups
 * every record it holds by year into TackBean groups and passes those groups to
 * CourseTrackAdapter. The fields page and listBeanList are the state shared by refresh, load-more,
 * resume and visibility changes. onResume clears the list that initData creates.
 */
package io.students.langrui.fragment.course;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.adapter.course.CourseTrackAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.CourseTrackBean;
import io.students.langrui.bean.course.TackBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseHistoryPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseTrackFragment extends BaseFragment implements Contract.BaseView {

    @BindView(R.id.course_record_recycler_view)
    RecyclerView courseRecordRecyclerView;
    @BindView(R.id.course_record_foot)
    ClassicsFooter courseRecordFoot;
    @BindView(R.id.course_record_refreshLayout)
    SmartRefreshLayout courseRecordRefreshLayout;
    @BindView(R.id.course_record_framelayout)
    FrameLayout courseRecordFramelayout;
    @BindView(R.id.course_record_empty_img)
    ImageView courseRecordEmptyImg;
    @BindView(R.id.course_record_empty_text)
    TextView courseRecordEmptyText;
    @BindView(R.id.course_record_empty_btn)
    TextView courseRecordEmptyBtn;
    @BindView(R.id.course_record_empty_rl)
    RelativeLayout courseRecordEmptyRl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    /**
     * One-based page number sent with each request. onResume and pull-to-refresh set it back to 1,
     * and each load-more raises it by one.
     */
    private int page = 1;
    /**
     * Every record received since the last reset to page 1, in arrival order; all grouping in
     * onScuess reads from this list.
     */
    private List<CourseTrackBean.DataBean.ListBean> listBeanList;
    /**
     * One entry per record, holding only that record's year; rebuilt on each successful answer and
     * reduced to distinct years afterwards.
     */
    private List<TackBean> tackBeans;
    /**
     * Created on the first non-empty answer; later answers pass their new group list through
     * setData.
     */
    private CourseTrackAdapter courseTrackAdapter;

    @Override
    protected void initView(View view) {
        // The failure panel starts hidden; onFaile and loadFail reveal it.
        netLin.setVisibility(View.GONE);

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("tag", "isVisibleToUser: ");
        // Fetches every time the fragment becomes visible, using whatever page currently holds.
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    protected void initData() {
        page = 1;
        listBeanList = new ArrayList<>();
        courseRecordRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced and the request sent only after the 2000 ms delay, and
                // finishLoadMore then stops the footer without waiting for the answer.
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        getData();
                        // The views can be unbound during the delay, which leaves this field null.
                        if (courseRecordRefreshLayout == null) {
                            return;
                        }
                        courseRecordRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        courseRecordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Emptying the list and notifying the adapter clears the screen before the
                        // page-1 request goes out.
                        page = 1;
                        if (listBeanList != null) {
                            listBeanList.clear();
                            if (courseTrackAdapter != null) {
                                courseTrackAdapter.notifyDataSetChanged();
                            }
                        }

                        getData();
                        if (courseRecordRefreshLayout == null) {
                            return;
                        }
                        courseRecordRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current page unchanged.
                showLoading();
                getData();
            }
        });

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // Each resume starts over from the first page.
        listBeanList.clear();
        getData();
    }

    public void getData() {
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        // A new presenter for each request, with this fragment as the view that receives its
        // results.
        NewCourseHistoryPresenter newCourseHistoryPresenter = new NewCourseHistoryPresenter(this);
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Page size of 10, the same number onScuess uses to detect the last page.
        map.put("count", 10);
        newCourseHistoryPresenter.track(headerMap, map);
    }

    @Override
    public void onScuess(Object data) {
        dismissLoading();
        // Answers of any other type are ignored apart from dismissing the loading indicator.
        if (data instanceof CourseTrackBean) {
            CourseTrackBean courseTrackBean = (CourseTrackBean) data;
            // A nonzero err counts as a failure and shows the load-failed panel.
            if (courseTrackBean.getErr() == 0) {
                CourseTrackBean.DataBean dataBean = courseTrackBean.getData();
                if (dataBean != null) {
                    // A null view means the answer arrived after the views were unbound.
                    if (netLin == null) {
                        return;
                    }
                    netLin.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    // Only read when the page holds no records: a total of zero shows the empty
                    // state.
                    int total = dataBean.getTotal();

                    tackBeans = new ArrayList<>();
                    List<CourseTrackBean.DataBean.ListBean> list = dataBean.getList();
                    if (list != null && list.size() > 0) {
                        courseRecordEmptyRl.setVisibility(View.GONE);
                        // Fewer than 10 records marks the last page: 23 records arrive as pages of
                        // 10, 10 and 3, and the page of 3 ends load-more.
                        if (list.size() < 10) {
                            courseRecordRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Every response rebuilds all groups from every record received so far,
                        // not only from the new page. A page 1 answer starts them over, so two
                        // page 1 loads (resume and becoming visible) do not add the records twice.
                        if (page == 1) {
                            listBeanList.clear();
                        }
                        listBeanList.addAll(list);
                        for (int i = 0; i < listBeanList.size(); i++) {
                            TackBean tackBean = new TackBean();
                            int cord_at = listBeanList.get(i).getCord_at();
                            String year = DateUtil.getYear(cord_at);
                            tackBean.setTime(year);
                            tackBeans.add(tackBean);
                        }
                        // Keep one group per distinct year, then attach that year's records to it
                        Set<String> set = new HashSet<>();
                        List<TackBean> trackList = new ArrayList<>();
                        for (TackBean tackBean : tackBeans) {
                            // HashSet.add returns false for a year already seen, so trackList
                            // keeps the first record of each year in first-seen order: records
                            // with years A, A, B give groups A then B.
                            if (set.add(tackBean.getTime())) {
                                trackList.add(tackBean);
                            }
                        }
                        // Each group scans every record and collects those with its year in list
                        // order, so for years A, A, B, group A gets two records and group B gets
                        // one.
                        for (int i = 0; i < trackList.size(); i++) {
                            String time = trackList.get(i).getTime();
                            TackBean tackBean = trackList.get(i);
                            List<CourseTrackBean.DataBean.ListBean> listBeans = new ArrayList<>();
                            for (int j = 0; j < listBeanList.size(); j++) {
                                int cord_at = listBeanList.get(j).getCord_at();
                                CourseTrackBean.DataBean.ListBean listBean = listBeanList.get(j);
                                if (time.equals(DateUtil.getYear(cord_at))) {
                                    listBeans.add(listBean);
                                    tackBean.setListBeans(listBeans);
                                }
                            }
                        }
                        // The first answer also sets the layout manager; if the views are already
                        // unbound, nothing is shown.
                        if (courseTrackAdapter == null) {
                            if (courseRecordRecyclerView == null) {
                                return;
                            }
                            courseTrackAdapter = new CourseTrackAdapter(trackList, getContext());
                            courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            courseRecordRecyclerView.setAdapter(courseTrackAdapter);
                        } else {
                            courseTrackAdapter.setData(trackList);
                        }
                    } else {
                        // An empty page with a nonzero total, as when load-more goes past the end,
                        // leaves the current list as it is.
                        if (total == 0) {
                            courseRecordEmptyRl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An answer without a data object shows the empty state.
                    courseRecordEmptyRl.setVisibility(View.VISIBLE);
                }
            } else {
                loadFail();
            }
        }
    }

    @Override
    public void onFaile(String str) {
        dismissLoading();
        // A null view means the views were unbound before the failure arrived.
        if (textOne == null) {
            return;
        }
        // Without a network connection the panel shows the network image and message; otherwise it
        // shows the load_fail image and message.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // The panel replaces both the list container and the empty state.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
    }

    /**
     * Handles an answer whose err is nonzero and always shows the load-failed message, whatever
     * the network state. Unlike onFaile, it leaves the empty state's visibility unchanged.
     */
    public void loadFail() {
        dismissLoading();
        // Unbound views mean the answer arrived after the view was gone.
        if (imgNet == null) {
            return;
        }
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));

        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");

        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
    }

    /**
     * Both empty-state views are routed here, but only the button has a case: it starts
     * TabHomeActivity with the extra "tab" set to 2. Clicks on the empty text match no case and do
     * nothing.
     */
    @OnClick({R.id.course_record_empty_text, R.id.course_record_empty_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_record_empty_btn:
                Intent intent =new Intent(getContext(), TabHomeActivity.class);
                intent.putExtra("tab",2);
                startActivity(intent);

                break;
        }
    }
}
