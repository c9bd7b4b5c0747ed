/*
 * Loads and shows the list of live lessons for the s_id passed in through the fragment arguments.
 * initData sets up the screen, then calls getData. getData builds a presenter that reports back
 * through onScuess or onFaile. On success, the list field holds the server's list, and the adapter
 * gets a copy sorted by live_lat; an empty list shows the "no live" panel instead. A non-zero err
 * leads to loadFail, and onFaile picks an offline or load-failure message. Pull-to-refresh and the
 * retry button both run getData again.
 */
package io.students.langrui.fragment.course;

import android.os.Bundle;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.adapter.course.LiveStreamAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.CourseLiveBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseLivePresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.SortListUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播课界面
 */
public class LiveStreamingFragment extends BaseFragment implements Contract.BaseView {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_S_ID = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These three views form the empty-state panel, shown when a successful response has no
     * entries.
     */
    @BindView(R.id.already_download_img)
    ImageView alreadyDownloadImg;
    @BindView(R.id.already_download_empty_text)
    TextView alreadyDownloadEmptyText;
    @BindView(R.id.already_download_rl)
    RelativeLayout alreadyDownloadRl;

    @BindView(R.id.course_livelesson_recycler_view)
    RecyclerView courseAuditionRecyclerView;
    @BindView(R.id.course_livelesson_foot)
    ClassicsFooter courseAuditionFoot;
    @BindView(R.id.course_livelesson_refreshLayout)
    SmartRefreshLayout courseAuditionRefreshLayout;
    /**
     * Hidden whenever the error panel netLin is shown, and made visible again by retry.
     */
    @BindView(R.id.fl)
    FrameLayout courseAuditionFramelayout;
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
     * Stays null if the fragment was created without arguments, and is then sent as a null s_id.
     */
    private String mSId;
    private String mParam2;


    //  当前页面适配器
    private LiveStreamAdapter liveStreamAdapter;
    /**
     * The list as the server returned it in the latest successful response. The adapter gets a
     * sorted list instead.
     */
    private List<CourseLiveBean.DataBean.ListBean> list;

    @Override
    protected void initView(View view) {
        // The error panel starts hidden; only onFaile and loadFail make it visible.
        netLin.setVisibility(View.GONE);
    }

    public LiveStreamingFragment() {
        // Required empty public constructor
    }

    /**
     * sId is sent as "s_id" with every list request. param2 is only stored in mParam2.
     */
    public static LiveStreamingFragment newInstance(String sId, String param2) {
        LiveStreamingFragment fragment = new LiveStreamingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_S_ID, sId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor instead of newInstance has no arguments, so
        // both fields stay null.
        if (getArguments() != null) {
            mSId = getArguments().getString(ARG_S_ID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData() {
        alreadyDownloadEmptyText.setText("暂时没有直播哦～");

        // 不允许加载更多，但是要出现数据完毕的效果
        courseAuditionRefreshLayout.setEnableLoadMore(false);
        // Load-more stays off, but the footer is still put into its no-more-data state.
        courseAuditionRefreshLayout.finishLoadMoreWithNoMoreData();
        //  请求数据
        getData();

        // 下拉刷新
        courseAuditionRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Waits 1000 ms before clearing and re-requesting. finishRefresh runs as soon as
                // the request is started, not when its response arrives.
                courseAuditionRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 刷新的时候把之前的直播列表清掉
                        if (list != null && list.size() > 0) {
                            list.clear();
                            if (liveStreamAdapter != null) {
                                liveStreamAdapter.notifyDataSetChanged();
                            }
                        }
                        // 加载最新数据
                        getData();
                        // The views may have been unbound during the 1000 ms delay, which nulls
                        // this field.
                        if (courseAuditionRefreshLayout != null) {
                            courseAuditionRefreshLayout.finishRefresh();
                        }
                    }
                }, 1000);
            }
        });

        // 重试
        retry.setOnClickListener(v -> {
            // 重试时设置加载中
            showLoading();
            // The error panel is hidden at once, before the result is known; a new failure shows
            // it again.
            getData();
            // 重试时隐藏断网
            netLin.setVisibility(View.GONE);
            courseAuditionFramelayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 获取直播列表
     */
    public void getData() {
        // The token saved under the "token" key is sent as the Authorization header.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");

        // Each request uses a new presenter with this fragment as its view, so results come back
        // through onScuess or onFaile.
        NewCourseLivePresenter newCourseLivePresenter = new NewCourseLivePresenter(this);
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("s_id", mSId);
        newCourseLivePresenter.starts(headMap, postMap);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_lesson;
    }

    @Override
    public void onScuess(Object bean) {
        // Runs before the type check, so every success callback ends the loading state, even one
        // carrying another bean type.
        dismissLoading();
        if (bean instanceof CourseLiveBean) {
            CourseLiveBean courseLiveBean = (CourseLiveBean) bean;
            // err 0 means success; any other value goes to the same failure panel through
            // loadFail.
            if (courseLiveBean.getErr() == 0) {
                list = courseLiveBean.getData().getList();
                if (list.size() > 0) {
                    // A null view means unbind has already run, so a late response is dropped.
                    if (alreadyDownloadRl == null) {
                        return;
                    } else {
                        alreadyDownloadRl.setVisibility(View.GONE);
                        courseAuditionRecyclerView.setVisibility(View.VISIBLE);
                        // Sorts by the "live_lat" key in ascending order. A new adapter is built
                        // on every successful response.
                        List<CourseLiveBean.DataBean.ListBean> sorted = SortListUtil.sort(list, "live_lat", "asc");
                        liveStreamAdapter = new LiveStreamAdapter(sorted, getActivity(), getActivity());
                        liveStreamAdapter.getData();
                        courseAuditionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        courseAuditionRecyclerView.setAdapter(liveStreamAdapter);
                        // Only an entry whose live_states is 1 reacts, with a "not started yet"
                        // toast; other states do nothing here.
                        liveStreamAdapter.setOnItemClickListener((itemView, position) -> {
                            if(list.get(position).getLive_states()==1){
                                ToastUtil.showText(getContext(),"直播未开始，请持续关注");
                            }
                        });
                    }
                } else {
                    // The empty state replaces the list, unless the views were unbound first.
                    if (alreadyDownloadRl == null) {
                        return;
                    }
                    alreadyDownloadRl.setVisibility(View.VISIBLE);
                    courseAuditionRecyclerView.setVisibility(View.GONE);
                }
            } else {
                loadFail();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        Log.e("tag", "onFaile: " + msg);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        // With no network, the offline message and icon are shown; otherwise the generic
        // load-failure ones.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        courseAuditionFramelayout.setVisibility(View.GONE);

        // The empty panel is hidden too, so only the error panel remains visible.
        alreadyDownloadRl.setVisibility(View.GONE);
    }

    /**
     * Shows the load-failure panel for a response with a non-zero err. Unlike onFaile, it leaves
     * alreadyDownloadRl as it was.
     */
    public void loadFail() {
        dismissLoading();
        // Returns when the views were already unbound.
        if (imgNet == null) {
            return;
        }
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        courseAuditionFramelayout.setVisibility(View.GONE);
    }

}
