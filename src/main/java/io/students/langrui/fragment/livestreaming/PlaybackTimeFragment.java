/*
 * Loads the playback list from LivePresenter page by page and shows it grouped by the key that
 * DateUtil.getYear returns for each item's live_lat. getData sends the current page, a count of 10
 * and the stored token to the presenter, which is built with this fragment as its view. onScuess
 * merges each page into endList, rebuilds and sorts the groups from all of endList, and feeds them
 * to the adapter. Load-more, refresh, resume, becoming visible again and the retry button all work
 * through the shared page field and getData. Empty results and failures switch the screen between
 * the list, an empty panel and the error panel netLin.
 */
package io.students.langrui.fragment.livestreaming;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.adapter.live.PlaybackTimeAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.bean.live.LiveStreamListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.live.LivePresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.SortListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlaybackTimeFragment extends BaseFragment implements Contract.BaseView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.course_record_empty_img)
    ImageView courseRecordEmptyImg;
    @BindView(R.id.course_record_empty_text)
    TextView courseRecordEmptyText;
    @BindView(R.id.course_record_empty_rl)
    RelativeLayout courseRecordEmptyRl;
    @BindView(R.id.course_record_recycler_view)
    RecyclerView courseRecordRecyclerView;
    @BindView(R.id.course_record_foot)
    ClassicsFooter courseRecordFoot;
    @BindView(R.id.course_record_refreshLayout)
    SmartRefreshLayout courseRecordRefreshLayout;
    @BindView(R.id.course_record_framelayout)
    FrameLayout courseRecordFramelayout;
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
    private String mParam1;
    private String mParam2;
    /**
     * Rebuilt on every getData call so the Authorization header always carries the token as it
     * stands in preferences at that moment.
     */
    private Map<String, Object> headmap;

    private PlaybackTimeAdapter playbackTimeAdapter;

    /**
     * Holds every item loaded so far across pages. It is cleared when a page-1 result arrives and
     * when the user pulls to refresh.
     */
    private List<LiveStreamBean.DataBean.ListBean> endList;
    /**
     * The 1-based page sent in the next request. Load-more increments it, while refresh, onResume
     * and onHiddenChanged reset it to 1.
     */
    private int page = 1;

    public PlaybackTimeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PlaybackTimeFragment.
     */
    public static PlaybackTimeFragment newInstance(String param1, String param2) {
        PlaybackTimeFragment fragment = new PlaybackTimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback_time;
    }

    @Override
    protected void initView(View view) {
        // The error panel starts hidden; only onFaile and loadFail make it visible.
        netLin.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        endList = new ArrayList<>();
        // dismissLoading is called in both onScuess and onFaile, so each outcome clears this
        // loading indicator.
        showLoading();
        getData();
        // This assigns a static field, so the no-more-data text changes for every ClassicsFooter
        // in the process, not just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        //上拉加载
        courseRecordRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The request goes out 2 seconds after the gesture. finishLoadMore runs as soon as
                // the request has been sent, not when its result comes back.
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData();
                        courseRecordRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        //下拉刷新
        courseRecordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is reset at once, but the list is cleared and page 1 is requested only
                // after the same 2-second delay.
                page = 1;
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (endList != null && endList.size() > 0) {
                            endList.clear();
                            if (playbackTimeAdapter != null) {
                                playbackTimeAdapter.notifyDataSetChanged();
                            }
                        }
                        getData();

                        courseRecordRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // Retries whatever page is current and shows the loading indicator again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After later pages were loaded, the page goes back to 1 and page 1 is loaded again,
        // replacing the pages shown, so the next load-more asks for page 2 of a list that holds
        // page 1 alone. On the first resume initData has just asked for page 1.
        if (page > 1) {
            page = 1;
            getData();
            // Turns load-more back on, since a short page earlier may have disabled it through
            // finishLoadMoreWithNoMoreData.
            courseRecordRefreshLayout.setNoMoreData(false);
        }
        Log.e("tag", "onResume: ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads page 1 and re-enables load-more. The
        // null check covers a call made while the views are not bound.
        if (!hidden) {
            page = 1;
            getData();
            if (courseRecordRefreshLayout != null) {
                courseRecordRefreshLayout.setNoMoreData(false);
            }

        }
    }

    public void getData() {
        // A new presenter is built on every call, with this fragment as its view.
        LivePresenter livePresenter = new LivePresenter(this);
        headmap = new HashMap<>();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        headmap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // count is sent as the string "10", while page goes as an Integer. The 10 matches the
        // short-page threshold in onScuess.
        map.put("count", "10");
        livePresenter.LivePlayBackTime(headmap, map);
    }

    @Override
    public void onScuess(Object result) {
        dismissLoading();
        // A result of any other type only dismisses the loading indicator.
        if (result instanceof LiveStreamBean) {
            LiveStreamBean liveStreamsBean = (LiveStreamBean) result;

            // err 0 is treated as success; any other value goes to loadFail.
            if (liveStreamsBean.getErr() == 0) {
                List<LiveStreamListBean> list = new ArrayList<>();
                LiveStreamBean.DataBean data = liveStreamsBean.getData();
                if (data != null) {
                    List<LiveStreamBean.DataBean.ListBean> dataList = data.getList();
                    if (dataList != null) {
                        // A page with fewer than 10 items marks the end of the list. For example,
                        // 7 items stop load-more events until onResume or onHiddenChanged calls
                        // setNoMoreData(false).
                        if (dataList.size() < 10) {
                            courseRecordRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                        if (dataList.size() > 0) {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // 10 items on page 1 and 4 on page 2 leave 14 items in endList.
                            if (endList != null && page == 1) {
                                endList.clear();
                            }
                            rl.setVisibility(View.VISIBLE);
                            netLin.setVisibility(View.GONE);
                            courseRecordEmptyRl.setVisibility(View.GONE);
                            courseRecordRecyclerView.setVisibility(View.VISIBLE);
                            endList.addAll(dataList);
                            courseRecordEmptyRl.setVisibility(View.GONE);
                            // Builds one bean per item in endList, holding only that item's key.
                            // The loop below then cuts these beans down to one per distinct key.
                            for (int i = 0; i < endList.size(); i++) {
                                LiveStreamListBean liveStreamListBean = new LiveStreamListBean();
                                liveStreamListBean.setTime(DateUtil.getYear(endList.get(i).getLive_lat()));
                                list.add(liveStreamListBean);
                            }

                            List<LiveStreamListBean> groups = new ArrayList<>();
                            // HashSet.add returns false for a key it already holds, so groups
                            // keeps the first bean for each key, in first-seen order. For example,
                            // keys 2021, 2021 and 2020 give two groups.
                            Set<String> set = new HashSet<>();
                            for (LiveStreamListBean liveStreamList : list) {
                                if (set.add(liveStreamList.getTime())) {
                                    groups.add(liveStreamList);
                                }
                            }
                            // For each group, gathers every item in endList with a matching key
                            // into a new timeList. Each match sets the group's position and list
                            // again, so the group ends up with its index and the full list. Every
                            // group gets at least one match because its key came from endList.
                            for (int i = 0; i < groups.size(); i++) {
                                String time = groups.get(i).getTime();
                                LiveStreamListBean liveStreamListBean = groups.get(i);
                                List<LiveStreamBean.DataBean.ListBean> timeList = new ArrayList<>();
                                for (int j = 0; j < endList.size(); j++) {
                                    String year = DateUtil.getYear(endList.get(j).getLive_lat());
                                    LiveStreamBean.DataBean.ListBean listBean = endList.get(j);
                                    if (time.equals(year)) {
                                        timeList.add(listBean);
                                        liveStreamListBean.setPosition(i);
                                        liveStreamListBean.setList(timeList);
                                    }
                                }
                            }
                            // Groups are sorted by their time field in descending order, so the
                            // order of groups does not survive.
                            List<LiveStreamListBean> startBeans = SortListUtil.sort(groups, "time", "desc");
                            // On page 1, or when no adapter exists yet, a new adapter and layout
                            // manager are installed. Otherwise setData receives the regrouped
                            // whole of endList, not just the new page.
                            if (playbackTimeAdapter == null || page == 1) {
                                playbackTimeAdapter = new PlaybackTimeAdapter(startBeans, getActivity());
                                courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                courseRecordRecyclerView.setAdapter(playbackTimeAdapter);
                            } else {
                                if (playbackTimeAdapter != null) {
                                    playbackTimeAdapter.setData(startBeans);
                                }
                            }
                        } else if (page == 1) {
                            // A later page that comes back empty keeps the items already shown.
                            noData();
                        }

                    } else {
                        // A missing list and missing data are both shown as the empty state.
                        noData();

                    }
                } else {
                    noData();
                }

            } else {
                loadFail();
            }

        }
    }

    /**
     * Shows the empty panel with wording picked from two preferences. If is_stu and
     * Constants.SHOWdirect are both "1", one message is shown. If is_stu is "1" but SHOWdirect is
     * not, a different message is shown. For any other is_stu value, settextSpnn shows the
     * purchase prompt with a tappable phone number.
     */
    public void noData() {
        netLin.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);
        String showdirect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.SHOWdirect);
        if (SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu").equals("1")) {
            if (showdirect.equals("1")) {
                courseRecordRecyclerView.setVisibility(View.GONE);
                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                courseRecordEmptyText.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的班主任");
            } else {
                courseRecordRecyclerView.setVisibility(View.GONE);
                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                courseRecordEmptyText.setText("暂无直播回放哦～");
            }

        } else {
            courseRecordEmptyRl.setVisibility(View.VISIBLE);
            settextSpnn();
        }

    }

    @Override
    public void onFaile(String message) {
        dismissLoading();
        // textOne is null while the views are unbound, so a result that arrives then is dropped
        // after the loading indicator is dismissed.
        if (textOne == null) {
            return;
        }

        // Chooses between the network-problem wording and the load-failure wording, depending on
        // whether NetUtil reports a network as available.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Shows the error panel with its retry button and hides both the list container rl and the
        // empty panel.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
    }

    //服务器异常
    public void loadFail() {
        // Used for a server reply with a non-zero err. It shows the same panel as onFaile's
        // load-failure branch, skips the network check and leaves the empty panel's visibility as
        // it was.
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
    }

    //报名
    public void settextSpnn() {
        courseRecordEmptyRl.setVisibility(View.VISIBLE);
        courseRecordRecyclerView.setVisibility(View.GONE);
        String allName = "您还未购买课程，先看看公开课吧！若需购买，请联系" + Constants.PHONE;
        SpannableStringBuilder builder = new SpannableStringBuilder(allName);
        // The prefix is 24 characters long, so the range from 24 to the end covers exactly
        // Constants.PHONE. The colour span and the click span share this range.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 24, allName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps on this TextView.
        courseRecordEmptyText.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new TextClick(), 24, allName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseRecordEmptyText.setText(builder);
        courseRecordEmptyText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Opens the dialer with the phone number already filled in. ACTION_DIAL needs no call
     * permission, and the user still has to place the call.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }

        /**
         * The empty body overrides ClickableSpan's default link styling, so the number shows only
         * the ForegroundColorSpan colour, with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
