/*
 * Shows a paged list of open classes in a pull-to-refresh list, grouped under date headings.
 * getData builds the request from cached project ids and sends it through LivePresenter. Results
 * come back in onScuess, which either sends the follow-up class request (when the project ids had
 * to be fetched first) or adds the page to endlist and regroups everything loaded so far. Refresh
 * and becoming visible again reset the shared page counter, load-more raises it, and retry reuses
 * it. Failures swap the list for an error panel with a retry button, from onFaile or, when the
 * server returns an error code, from loadFail.
 */
package io.students.langrui.fragment.live;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.adapter.live.LangRuiLiveOpenAdapter;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.essentials.StringUtils;

public class OpenClassFragment extends BaseFragment implements Contract.BaseView {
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
     * Keys for the two strings that newInstance puts into the fragment arguments and onCreate
     * reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LivePresenter livePresenter;
   /**
    * Every item received since the last page-1 response; onScuess regroups this whole list on each
    * success, so it must exist before the first response arrives (initData creates it).
    */
   private  List<LiveStreamBean.DataBean.ListBean> endlist;
    private LangRuiLiveOpenAdapter newLiveAdapter;
    /**
     * Page number starting at 1, sent as "page"; load-more raises it, refresh and onHiddenChanged
     * set it back to 1, and a page-1 response replaces endlist instead of adding to it.
     */
    private int page = 1;
    /**
     * Authorization header built from the stored token; kept in a field so the follow-up openclass
     * request in onScuess reuses the header of the getData call that started it.
     */
    private Map<String, Object> headmap;
    public OpenClassFragment() {
        // Required empty public constructor
    }

    public static OpenClassFragment newInstance(String param1, String param2) {
        OpenClassFragment fragment = new OpenClassFragment();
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

    /**
     * When the fragment becomes visible again, reloads from page 1 and clears the no-more-data
     * flag so that load-more works again after an earlier last page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            page =1;
            getData();
            if (courseRecordRefreshLayout!=null){
                courseRecordRefreshLayout.setNoMoreData(false);
            }
        }
    }

    @Override
    protected void initView(View view) {


        // The error panel starts hidden; only onFaile and loadFail show it.
        netLin.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Created before the first getData because onScuess adds to it.
        endlist=new ArrayList<>();
        getData();
        // This is a static field of ClassicsFooter, so the text is set on the class, not on this
        // footer alone.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        //加载更多和下拉刷新
        courseRecordRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // After a 2000 ms delay, asks for the next page; finishLoadMore runs right after
                // the request is sent, without waiting for onScuess.
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;

                        getData();
                        if (courseRecordRefreshLayout != null) {
                            courseRecordRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
        courseRecordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts over from page 1 and empties endlist so that the next response rebuilds
                // the groups from scratch; finishRefresh also runs before the response arrives.
                page = 1;
                if (endlist != null) {
                    endlist.clear();
                    if (newLiveAdapter != null) {
                        newLiveAdapter.notifyDataSetChanged();
                    }
                }
                getData();

                if (courseRecordRefreshLayout != null) {
                    courseRecordRefreshLayout.finishRefresh();
                }

            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, which is not reset here.
                showLoading();
                getData();
            }
        });
    }
    /**
     * Builds the openclass request for the current page. The pid is a comma list of ids taken from
     * "like_list" when is_stu is "2" and it is stored, otherwise from the PROJECTLIST cache. If the
     * project cache is empty, openproject is called
     * first and onScuess then sends openclass.
     */
    public  void getData(){
        // A new presenter is made on each call with this fragment as its view, and the field keeps
        // the latest one for onScuess to reuse.
        livePresenter = new LivePresenter(this);
        headmap = new HashMap<>();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        headmap.put("Authorization", token);
        Map<String, Object> map =new HashMap<>();
        map.put("page", page);
        // A count of 10 pairs with the size < 10 check in onScuess, which treats any shorter page
        // as the last one.
        map.put("count", 10);
        map.put("rule", 1);
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if(is_stu.equals("2") && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP("like_list"))){
            String likeList = SharedPreferencesUtil.getInstance(getContext()).getSP("like_list");
            if (!TextUtils.isEmpty(likeList)) {
                List<Integer> ids = new ArrayList<>();
                List<LoginBean.DataBean.PListBean> dataBeans = new GsonUtil().toList(likeList, LoginBean.DataBean.PListBean.class);

                for (int i=0;i<dataBeans.size();i++){
                    ids.add(dataBeans.get(i).getId());
                }

                // For example, ids 3, 7 and 12 give the pid "3,7,12".
                String pid = StringUtils.join(ids, ",");
                map.put("pid",pid);

                livePresenter.openclass(headmap, map);
            }

        }else {
            String stringList = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.PROJECTLIST);
            if (!TextUtils.isEmpty(stringList)) {
                List<CourseProlistBean.DataBean> listBean = GsonUtil.toList(stringList, CourseProlistBean.DataBean.class);
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < listBean.size(); i++) {
                    int id =listBean.get(i).getId();
                    ids.add(id);

                }
                String pid = StringUtils.join(ids, ",");
                map.put("pid",pid);
                livePresenter.openclass(headmap, map);
            }else {
                // No project ids cached: the project list comes back as a CourseProlistBean in
                // onScuess, which then sends openclass for the same page.
                livePresenter.openproject(headmap);
            }
        }

    }
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }



    @Override
    public void onScuess(Object o) {
        // netLin becomes null when unbind clears the bound views, so a response that arrives after
        // that is ignored.
        dismissLoading();
        if (netLin==null){
            return;
        }
        if (o instanceof LiveStreamBean) {
            LiveStreamBean liveStreamBean = (LiveStreamBean) o;
            if (liveStreamBean.getErr() == 0) {
                List<LiveStreamListBean> streamListBeans = new ArrayList<>();
                LiveStreamBean.DataBean data = liveStreamBean.getData();
                if (data!=null) {
                    List<LiveStreamBean.DataBean.ListBean> list = data.getList();
                    if (list != null) {
                        // A page shorter than 10 items counts as the last one: load-more is closed
                        // off, and on page 1 the old items are dropped even if the new page is
                        // empty.
                        if (list.size() < 10) {
                            if (page == 1) {
                                if (endlist != null) {
                                    endlist.clear();
                                }
                            }
                            if (courseRecordRefreshLayout != null) {
                                courseRecordRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Page 1 replaces endlist and later pages are appended; the list is shown
                        // and the empty and error panels are hidden.
                        if (list.size() > 0) {
                            if (page == 1) {
                                if (endlist != null) {
                                    endlist.clear();
                                }
                            }
                            netLin.setVisibility(View.GONE);
                            rl.setVisibility(View.VISIBLE);
                            courseRecordEmptyRl.setVisibility(View.GONE);
                            courseRecordRecyclerView.setVisibility(View.VISIBLE);
                            endlist.addAll(list);

                            // Makes one header per item from DateUtil.getYear of its live_lat,
                            // then the set keeps only the first header for each distinct value;
                            // items with the keys A, B, A give the headers A and B.
                            for (int i = 0; i < endlist.size(); i++) {
                                LiveStreamListBean streamListBean = new LiveStreamListBean();
                                streamListBean.setTime(DateUtil.getYear(endlist.get(i).getLive_lat()));
                                streamListBeans.add(streamListBean);
                            }

                            Set<String> set = new HashSet<>();//去除集合中的重复元素
                            List newStreamListBeans = new ArrayList();
                            for (LiveStreamListBean cd : streamListBeans) {
                                if (set.add(cd.getTime())) {
                                    newStreamListBeans.add(cd);
                                }
                            }

                            // Fills each header with every endlist item whose key matches, in
                            // endlist order: for A, B, A, header A gets the first and third items
                            // and B gets the second. The groups are built from all of endlist, not
                            // only from the new page.
                            for (int i = 0; i < newStreamListBeans.size(); i++) {
                                String groupTime = ((LiveStreamListBean) newStreamListBeans.get(i)).getTime();
                                LiveStreamListBean dateBean = (LiveStreamListBean) newStreamListBeans.get(i);
                                List<LiveStreamBean.DataBean.ListBean> streamBeans = new ArrayList<>();
                                for (int j = 0; j < endlist.size(); j++) {
                                    String time = DateUtil.getYear(endlist.get(j).getLive_lat());
                                    LiveStreamBean.DataBean.ListBean listBean = endlist.get(j);
                                    if (groupTime.equals(time)) {
                                        streamBeans.add(listBean);
                                        dateBean.setList(streamBeans);
                                    }
                                }

                            }
                            // Headers are ordered on their time field by SortListUtil; the adapter
                            // and layout manager are created on the first result only, and later
                            // results just replace the adapter's data.
                            List sorted = SortListUtil.sort(newStreamListBeans, "time");
                            if (newLiveAdapter == null) {
                                newLiveAdapter = new LangRuiLiveOpenAdapter(sorted, getContext(), getActivity());
                                courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                courseRecordRecyclerView.setAdapter(newLiveAdapter);
                            } else {
                                newLiveAdapter.setData(sorted);
                            }
                        } else {
                            // An empty page after page 1 keeps what is already shown; the
                            // empty-state text appears only when nothing at all has been loaded.
                            if (endlist.size() == 0) {
                                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                                courseRecordRecyclerView.setVisibility(View.GONE);
                                courseRecordEmptyText.setText("暂无公开课哦～");
                            }
                        }
                    } else {
                        // A null list, like null data below, shows the empty state without
                        // touching endlist.
                        courseRecordEmptyRl.setVisibility(View.VISIBLE);
                        courseRecordRecyclerView.setVisibility(View.GONE);
                        courseRecordEmptyText.setText("暂无公开课哦～");
                    }
                } else {
                    courseRecordEmptyRl.setVisibility(View.VISIBLE);
                    courseRecordRecyclerView.setVisibility(View.GONE);
                    courseRecordEmptyText.setText("暂无公开课哦～");
                }
            } else {
                // A nonzero err counts as a load failure, not as an empty result.
                loadFail();
            }

        }else if (o instanceof CourseProlistBean){
            // Reply to the openproject call from getData: turns the project ids into pid and sends
            // openclass with the current page and the stored headmap. The project list itself is
            // not written to the PROJECTLIST cache here.
            CourseProlistBean bean = (CourseProlistBean)o;
            if (bean.getErr()==0){
                List<CourseProlistBean.DataBean> list = bean.getData();
         if (list!=null){
             List<Integer> ids = new ArrayList<>();
                for (int i=0;i<list.size();i++){
                    ids.add(list.get(i).getId());
                }
             String pid = StringUtils.join(ids, ",");
             Map<String, Object> map=new HashMap<>();
             map.put("pid",pid);
             map.put("page", page);
             map.put("count", 10);
             map.put("rule", 1);
             Log.e("tag", "onScuess: "+map.toString() );
             livePresenter.openclass(headmap,map);
         }
            }

        }

    }

    /**
     * Picks the message and image by whether the network is available: without a connection it
     * shows the network message, otherwise the load-failure one. Both cases hide the list and show
     * the retry panel; the textOne check drops callbacks that arrive after the views are unbound.
     */
    @Override
    public void onFaile(String error) {
        dismissLoading();
        if (textOne==null) {
            return;
        }
        boolean connected = NetUtil.isNetworkAvailable(getContext());
        if (!connected) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        ;

        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
        courseRecordRecyclerView.setVisibility(View.GONE);
    }
    /**
     * Shows the same panel as the connected case of onFaile. onScuess calls it when the server
     * returns a nonzero err, and only after its own netLin check has passed, since this method
     * does no null check.
     */
    public void loadFail(){
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        ;

        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
        courseRecordRecyclerView.setVisibility(View.GONE);
    }

}
