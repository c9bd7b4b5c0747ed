/*
 * Shows the user's practice history in three parts: a paged list of records filtered by category,
 * a bar chart of counts per day, week or month, and a message comparing the last two weeks.
 * InitializationData sends three requests through DoRecodePresenter, and every response comes back
 * to onScuess, which branches on the bean class. Record pages are appended to the shared list.
 * Chart data is merged into a zero-filled series from getDefaultData and handed to stripAdapter,
 * with axis labels from bindData. The week comparison only sets the textTi message. The fields
 * type, t_type and page hold the current filters and are read when responses arrive, so clicks set
 * them before requesting; onFaile and loadFail swap the content for a retry panel.
 */
package io.students.langrui.activity.doexeces;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;

import io.students.langrui.R;
import io.students.langrui.adapter.NewRecodeAdapter;
import io.students.langrui.adapter.StripAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.topic.TopicChartBean;
import io.students.langrui.bean.topic.TopicChartWeekBean;
import io.students.langrui.bean.topic.TopicRecodeBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.question.DoRecodePresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 新的做题数据
 */

public class TopicDoRecodeActivity extends BaseActivity implements Contract.BaseView {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lin_day)
    LinearLayout linDay;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.lin_week)
    LinearLayout linWeek;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.lin_month)
    LinearLayout linMonth;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.recy_zhen)
    PullToRefreshRecyclerView recyZhen;
    @BindView(R.id.lin_ji)
    LinearLayout linJi;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.linian)
    TextView linian;
    @BindView(R.id.zhangjie)
    TextView zhangjie;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.moni)
    TextView moni;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.shoucang)
    TextView shoucang;
    @BindView(R.id.lin_kong)
    LinearLayout linKong;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.dates)
    LinearLayout dates;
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
    @BindView(R.id.lin_recode)
    LinearLayout linRecode;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.text_ti)
    TextView textTi;
    @BindView(R.id.lin_do)
    RelativeLayout linDo;
    @BindView(R.id.request)
    Button request;
    @BindView(R.id.day_view)
    View dayView;
    @BindView(R.id.week_view)
    View weekView;
    @BindView(R.id.month_view)
    View monthView;
    /**
     * Horizontal manager for the chart RecyclerView, created anew on each chart response;
     * InitializationData declares a local of the same name for the record list.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Footer inflated in InitializationData and added below the records; it shows either the
     * spinner with loading text or the completion text.
     */
    private View footinflat;
    private TextView load_text, load_complete;
    private RelativeLayout foot_lin;
    private ProgressBar mtv_foot;
    /**
     * Records gathered across pages; the same list object is given to newRecodeAdapter, so
     * clearData and addAll change what the adapter holds.
     */
    List<TopicRecodeBean.DataBean.TTnlogListBean> list;
    private NewRecodeAdapter newRecodeAdapter;
    /**
     * The most recent page from the server; fewer than 15 entries means no further page exists,
     * matching the pnum sent by getData.
     */
    private List<TopicRecodeBean.DataBean.TTnlogListBean> t_tnlog_list;
    /**
     * 1-based page index, incremented by onLoadMore and reset to 1 whenever the category changes.
     */
    private int page = 1;
    /**
     * Category id "0" to "3", set by the all, linian, zhangjie and moni tabs; sent as type_id for
     * records and as t_type for the chart.
     */
    private String type = "0";
    /**
     * Chart granularity: 1 for day, 2 for week, 3 for month; onScuess and getDefaultData read it
     * to pick a branch.
     */
    private int t_type = 1;
    /**
     * Top of the chart scale as computed by bindData and passed to stripAdapter.
     */
    private int maxValue;
    private StripAdapter stripAdapter;
    private ArrayList<TopicChartBean.DataBean> listChart;
    /**
     * The series last built for the chart, zero-filled and then overwritten with server counts.
     */
    private List<TopicChartBean.DataBean> defaultData;


    /**
     * Sets the title and the empty-state picture and text, and keeps the network error panel
     * hidden until a failure shows it.
     */
    @Override
    protected void iView() {
        toolbarTitle.setText("做题记录");
        img.setBackground(ContextCompat.getDrawable(this, R.mipmap.wucuo));
        shoucang.setText("还没有做题记录哦～");
        netLin.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();

    }

    /**
     * Puts item n at the top edge with no offset, then lays items out from the end; the chart
     * calls it with the last index so the newest period is in view.
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    @Override
    protected void InitializationData() {
        // Both lists and adapters must exist before the requests below, because onScuess writes
        // into list and stripAdapter when responses arrive.
        listChart = new ArrayList<>();
        list = new ArrayList<>();
        stripAdapter = new StripAdapter(listChart, TopicDoRecodeActivity.this);
        recyclerView.setVisibility(View.VISIBLE);
        newRecodeAdapter = new NewRecodeAdapter(this, list);
        // Vertical scrolling is turned off here because the outer NestedScrollView scrolls the
        // records; its listener below starts loading more.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Order of first requests: the chart for category "0" by day, the two-week comparison,
        // then page 1 of records.
        getDatas(type, t_type);
        getDataWeek("0", 2);
        getData(page, type);
        // The list's own pull and load-more gestures are disabled; loading is started by hand from
        // the scroll listener.
        recyZhen.setPullRefreshEnabled(false);
        recyZhen.setLoadingMoreEnabled(false);
        recyZhen.setLayoutManager(linearLayoutManager);
        recyZhen.setAdapter(newRecodeAdapter);
        footinflat = LayoutInflater.from(this).inflate(R.layout.foot_item_layout, null);
        foot_lin = footinflat.findViewById(R.id.foot_lin);
        mtv_foot = footinflat.findViewById(R.id.mtv_foot);
        load_text = footinflat.findViewById(R.id.load_text);
        load_complete = footinflat.findViewById(R.id.load_complete);
        load_complete.setText("没有更多记录了~");
        // The footer starts hidden and the list starts in the ended state; the record handler
        // shows the footer once data arrives.
        foot_lin.setVisibility(View.GONE);
        recyZhen.addFooterView(footinflat);
        recyZhen.loadMoreEnd();
        recyZhen.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The next page is fetched two seconds after the load-more callback, and only if
                // the category is still the one scrolled. The null check covers the view field
                // having been cleared before the delayed runnable runs.
                final String loadType = type;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == recyZhen){
                            return;
                        }
                        if (loadType.equals(type)) {
                            page++;
                            getData(page, type);
                        }
                        recyZhen.setLoadMoreComplete();
                    }
                }, 2000);
            }
        });
        // Detects the exact bottom of the scroll: scrollY must equal content height minus viewport
        // height, e.g. content 2400 px and viewport 1600 px give 800.
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                if (scrollY == (contentView.getMeasuredHeight() - v.getMeasuredHeight())) {

                    // The footer views can be missing if this fires after the views are gone, so
                    // it stops there.
                    if (null == foot_lin){
                        return;
                    }
                    if (newRecodeAdapter != null) {
                        int itemCount = newRecodeAdapter.getItemCount();

                        // A short last page, under the page size of 15, ends loading with no
                        // footer spinner.
                        if (t_tnlog_list != null && t_tnlog_list.size() < 15) {
                            recyZhen.loadMoreEnd();
                            return;
                        }

                        // The spinner and loading text appear only when some records are already
                        // shown.
                        if (itemCount > 0) {
                            foot_lin.setVisibility(View.VISIBLE);
                            load_complete.setVisibility(View.GONE);
                            mtv_foot.setVisibility(View.VISIBLE);
                            load_text.setVisibility(View.VISIBLE);
                        }
                    }
                    // Starts the list's load-more path by hand, since its built-in loading is
                    // disabled.
                    recyZhen.onLoadMoare();
                }
            }
        });
    }

    /**
     * Requests one page of records: the stored token goes in the Authorization header, and sid,
     * page, page size and category go in the body; the presenter gets this activity as its view.
     */
    public void getData(int page, String type_id) {
        String sid = SharedPreferencesUtil.getInstance(this).getSP("new_sid");
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");

        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);

        HashMap<String, Object> bodyMap = new HashMap<>();

        // Page size, sent as a string; the checks for fewer than 15 items elsewhere depend on this
        // value.
        bodyMap.put("pnum", "15");
        bodyMap.put("page", page);
        bodyMap.put("sid", sid);
        bodyMap.put("type_id", type_id);

        new DoRecodePresenter(this).getData(headMap, bodyMap);

    }


    /**
     * Requests chart data. The first parameter is sent as t_type, and callers pass the category
     * field type into it; data_type gets the granularity field t_type. The time range runs from
     * DateUtil.getChuo to the current time.
     */
    public void getDatas(String t_type, int data_type) {
        String sid = SharedPreferencesUtil.getInstance(this).getSP("new_sid");
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");

        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);

        HashMap<String, Object> mapPram = new HashMap<>();

        mapPram.put("data_type", data_type);
        mapPram.put("sid", sid);
        mapPram.put("t_type", t_type);


        long chuo = DateUtil.getChuo();


        long curTimeLong = DateUtil.getCurTimeLong();

        mapPram.put("b_at", chuo);
        mapPram.put("e_at", curTimeLong);

        new DoRecodePresenter(this).getDatas(headMap, mapPram);
    }

    /**
     * Requests the two-week comparison. The range is built from the second entry and the
     * second-to-last entry of the list returned by DateUtil.geLastLastWeekMonday, each turned into
     * a timestamp by getStringToDate.
     */
    public void getDataWeek(String t_type, int data_type) {
        String sid = SharedPreferencesUtil.getInstance(this).getSP("new_sid");
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Authorization", token);
        HashMap<String, Object> mapPram = new HashMap<>();
        mapPram.put("data_type", data_type);
        mapPram.put("sid", sid);
        mapPram.put("t_type", t_type);

        // This local list hides the records field of the same name inside this method.
        List<String> list = DateUtil.geLastLastWeekMonday();

        long stringToDate = DateUtil.getStringToDate(list.get(1));

        long stringToDate2 = DateUtil.getStringToDate(list.get(list.size() - 2));
        mapPram.put("b_at", stringToDate);
        mapPram.put("e_at", stringToDate2);
        new DoRecodePresenter(this).getDatasWeek(headMap, mapPram);
    }

    @OnClick({R.id.request, R.id.im_back, R.id.lin_day, R.id.lin_week, R.id.lin_month, R.id.all, R.id.linian, R.id.zhangjie, R.id.moni, R.id.retry, R.id.start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The granularity tabs only reload the chart, and the records stay as they are. t_type
            // is set before the request because onScuess reads the field when the response
            // arrives.
            case R.id.lin_day:
                t_type = 1;
                getDatas(type, t_type);
                changeDay();
                break;
            case R.id.lin_week:
                t_type = 2;
                getDatas(type, t_type);
                changeWeek();
                break;
            case R.id.lin_month:
                t_type = 3;
                getDatas(type, t_type);
                changeMonth();
                break;
            // The category tabs reset to page 1 and clear the gathered records, so the new
            // category's first page is not appended to the old one; then the chart and the records
            // are both requested. The comparison message is not reloaded.
            case R.id.all:
                type = "0";
                page = 1;
                clearData();

                getData(page, type);
                getDatas(type, t_type);
                changeAll();
                break;
            case R.id.linian:
                type = "1";
                page = 1;
                clearData();

                getDatas(type, t_type);
                getData(page, type);
                changeLi();
                break;
            case R.id.zhangjie:
                type = "2";
                page = 1;
                clearData();

                getDatas(type, t_type);
                getData(page, type);
                changeZhang();
                break;
            case R.id.moni:
                type = "3";
                page = 1;
                clearData();

                getDatas(type, t_type);
                getData(page, type);
                changeMo();
                break;
            // Retry resets both filters to their defaults and reloads what InitializationData
            // loads: the chart, the two-week comparison and the records from page 1. The tabs
            // highlight those defaults again.
            case R.id.retry:
                type = "0";
                t_type = 1;
                page = 1;
                clearData();
                getDatas("0", 1);
                getDataWeek("0", 2);
                getData(page, type);
                changeAll();
                changeDay();
                break;
            // Returns result code 202 with the extra "name" set on the launching intent, then
            // closes.
            case R.id.start:
                Intent intent = getIntent();
                intent.putExtra("name", "activity");
                setResult(202, intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Empties the shared list in place; the adapter keeps the same reference, and onScuess calls
     * setData after refilling it.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
        }

    }

    /**
     * Each of the four category methods colors the chosen tab orange and the other three gray.
     */
    public void changeAll() {
        all.setTextColor(getResources().getColor(R.color.my_orange));
        linian.setTextColor(getResources().getColor(R.color.use_gray));
        zhangjie.setTextColor(getResources().getColor(R.color.use_gray));
        moni.setTextColor(getResources().getColor(R.color.use_gray));
    }

    public void changeZhang() {
        all.setTextColor(getResources().getColor(R.color.use_gray));
        linian.setTextColor(getResources().getColor(R.color.use_gray));
        zhangjie.setTextColor(getResources().getColor(R.color.my_orange));
        moni.setTextColor(getResources().getColor(R.color.use_gray));
    }

    public void changeLi() {
        all.setTextColor(getResources().getColor(R.color.use_gray));
        linian.setTextColor(getResources().getColor(R.color.my_orange));
        zhangjie.setTextColor(getResources().getColor(R.color.use_gray));
        moni.setTextColor(getResources().getColor(R.color.use_gray));
    }

    public void changeMo() {
        all.setTextColor(getResources().getColor(R.color.use_gray));
        linian.setTextColor(getResources().getColor(R.color.use_gray));
        zhangjie.setTextColor(getResources().getColor(R.color.use_gray));
        moni.setTextColor(getResources().getColor(R.color.my_orange));
    }

    /**
     * Each granularity method shows the underline view under the chosen tab, hides the other two
     * underlines and colors the tab texts to match.
     */
    public void changeDay() {
        dayView.setVisibility(View.VISIBLE);
        weekView.setVisibility(View.INVISIBLE);
        monthView.setVisibility(View.INVISIBLE);
        dayView.setBackground(getResources().getDrawable(R.drawable.origin_view));
        day.setTextColor(getResources().getColor(R.color.my_orange));
        week.setTextColor(getResources().getColor(R.color.use_gray));
        month.setTextColor(getResources().getColor(R.color.use_gray));
    }

    public void changeWeek() {
        dayView.setVisibility(View.INVISIBLE);
        weekView.setVisibility(View.VISIBLE);
        monthView.setVisibility(View.INVISIBLE);
        day.setTextColor(getResources().getColor(R.color.use_gray));
        weekView.setBackground(getResources().getDrawable(R.drawable.origin_view));
        week.setTextColor(getResources().getColor(R.color.my_orange));
        month.setTextColor(getResources().getColor(R.color.use_gray));
    }

    public void changeMonth() {
        dayView.setVisibility(View.INVISIBLE);
        weekView.setVisibility(View.INVISIBLE);
        monthView.setVisibility(View.VISIBLE);
        day.setTextColor(getResources().getColor(R.color.use_gray));
        week.setTextColor(getResources().getColor(R.color.use_gray));
        month.setTextColor(getResources().getColor(R.color.my_orange));
        monthView.setBackground(getResources().getDrawable(R.drawable.origin_view));
    }

    /**
     * Every response passes through here. Any success hides the error panel and shows the content,
     * even a chart response after a failed record request.
     */
    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // Returns early when the views are already gone, for example when a response arrives after
        // the screen has closed.
        if (null == netLin){
            return;
        }
        netLin.setVisibility(View.GONE);
        linRecode.setVisibility(View.VISIBLE);
        if (o instanceof TopicRecodeBean) {
            TopicRecodeBean recodeBean = (TopicRecodeBean) o;
            // err 0 means success; any other code for records shows the failure panel through
            // loadFail.
            if (recodeBean.getErr() == 0) {
                TopicRecodeBean.DataBean data = recodeBean.getData();
                int total = 0;
                if (data != null) {
                    total = data.getTotal();
                    if (null == linKong){
                        return;
                    }
                    if (total>0){
                        linDo.setVisibility(View.VISIBLE);
                        linKong.setVisibility(View.GONE);
                        t_tnlog_list = data.getT_tnlog_list();
                        // A page shorter than 15 marks the end. The page is still appended below.
                        if (t_tnlog_list != null && t_tnlog_list.size() < 15){
                            recyZhen.loadMoreEnd();
                        }
                        list.addAll(data.getT_tnlog_list());
                        newRecodeAdapter.setData(list);
                        // Once data is present the footer shows only the completion text, with the
                        // spinner and loading text hidden.
                        foot_lin.setVisibility(View.VISIBLE);
                        textTi.setVisibility(View.VISIBLE);
                        mtv_foot.setVisibility(View.GONE);
                        load_text.setVisibility(View.GONE);
                        load_complete.setVisibility(View.VISIBLE);
                        // Also ends loading when the gathered count reaches the total: for a total
                        // of 32, pages of 15, 15 and 2 reach 32 on the third page.
                        if (total == list.size()){
                            recyZhen.loadMoreEnd();
                        }

                        // The listener is set again on every page. It opens DoExActivity for the
                        // tapped record, passing that record's type_id and id as "type" and
                        // "tq_id" along with fixed mode extras.
                        newRecodeAdapter.setOnItemClickListener(new NewRecodeAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                // Goes on only when OtherUtils.isFastClick returns true.
                                if (!OtherUtils.isFastClick()) {
                                    return;
                                }
                                if (list.size() > 0) {
                                    int type_id = list.get(position).getType_id();
                                    int id = list.get(position).getId();
                                    Intent intent = new Intent(TopicDoRecodeActivity.this, DoExActivity.class);
                                    intent.putExtra("type", type_id);
                                    intent.putExtra("h_type", 3);
                                    intent.putExtra("style", 4);
                                    intent.putExtra("tq_id", id);
                                    intent.putExtra("t_dotype", 4);
                                    intent.putExtra("s_type", "[-1]");
                                    startActivity(intent);
                                }
                            }
                        });
                    }else{
                        // A total of 0 shows the empty state and hides the list, the footer and
                        // the message.
                        linDo.setVisibility(View.GONE);
                        foot_lin.setVisibility(View.GONE);
                        linKong.setVisibility(View.VISIBLE);
                        recyZhen.loadMoreEnd();
                        textTi.setVisibility(View.GONE);
                    }
                }
            } else {
                loadFail();
            }

        } else if (o instanceof TopicChartBean) {
            TopicChartBean chartBean = (TopicChartBean) o;
            if (chartBean.getErr() == 0) {
                List<TopicChartBean.DataBean> data = chartBean.getData();
                if (data != null) {
                    if (data.size() > 0) {

                        // Day mode: Day turns server labels into month.day form, and each entry is
                        // matched by label into the default dates from DateUtil.main. Server
                        // entries whose label is not among those dates are dropped.
                        if (t_type == 1) {
                            List<TopicChartBean.DataBean> day = Day(data);
                            defaultData = getDefaultData();
                            for (int i = 0; i < day.size(); i++) {
                                int num = day.get(i).getNum();
                                String update_at = day.get(i).getUpdate_at();
                                // An empty update_at leaves onScuess at once, so bindData and the
                                // adapter update are skipped for this response.
                                if (TextUtils.isEmpty(update_at)) {
                                    return;
                                }
                                for (int j = 0; j < defaultData.size(); j++) {
                                    if (update_at.equals(defaultData.get(j).getUpdate_at())) {
                                        defaultData.get(j).setNum(num);
                                    }

                                }

                            }
                            text.setText("日");
                        } else if (t_type == 2) {
                            // Week mode: Week already returns a series matched to the week labels;
                            // it is copied into the defaults by position only when both lists have
                            // the same size, otherwise the defaults stay at zero.
                            List<TopicChartBean.DataBean> week = Week(data);
                            defaultData = getDefaultData();

                            for (int i = 0; i < week.size(); i++) {
                                int num = week.get(i).getNum();
                                String update_at = week.get(i).getUpdate_at();
                                if (TextUtils.isEmpty(update_at)) {
                                    return;
                                }
                                for (int j = 0; j < defaultData.size(); j++) {
                                    if (week.size() == defaultData.size()) {
                                        if (i == j) {
                                            defaultData.get(j).setNum(num);
                                        }

                                    }
                                }
                            }
                            text.setText("周");

                        } else if (t_type == 3) {
                            // Month mode: Mounth builds labels in the same "month number plus 月"
                            // form as getDefaultData, so values are matched by label.
                            List<TopicChartBean.DataBean> mounth = Mounth(data);
                            defaultData = getDefaultData();
                            for (int i = 0; i < mounth.size(); i++) {
                                int num = mounth.get(i).getNum();
                                String update_at = mounth.get(i).getUpdate_at();
                                if (TextUtils.isEmpty(update_at)) {
                                    return;
                                }
                                for (int j = 0; j < defaultData.size(); j++) {
                                    if (update_at.equals(defaultData.get(j).getUpdate_at())) {
                                        defaultData.get(j).setNum(num);
                                    }

                                }

                            }
                            text.setText("月");
                        }

                        // The axis is built with six rows, then the merged series goes to the
                        // chart adapter.
                        bindData(6, defaultData, t_type);
                        stripAdapter.setListChart(defaultData, t_type);
                    } else {
                        // An empty server list still draws the chart, with every value at zero.
                        List<TopicChartBean.DataBean> defaultData = getDefaultData();
                        bindData(6, defaultData, t_type);
                        stripAdapter.setListChart(defaultData, t_type);
                    }
                }
                //适配recyclerview
                linearLayoutManager = new LinearLayoutManager(TopicDoRecodeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(stripAdapter);
                MoveToPosition(linearLayoutManager, stripAdapter.getItemCount() - 1);
            }

        } else if (o instanceof TopicChartWeekBean) {
            TopicChartWeekBean chartWeekBean = (TopicChartWeekBean) o;
            int err = chartWeekBean.getErr();
            if (null == textTi){
                return;
            }
            if (err == 0) {
                List<TopicChartWeekBean.DataBean> data = chartWeekBean.getData();
                if (data != null) {
                    List<String> list = DateUtil.geLastLastWeekMonday();
                    List<String> weekOfYear = DateUtil.getWeekOfYear(list);
                    if (data.size() > 0) {
                        if (data.size() == 1) {
                            String weekLabel = weekOfYear.get(weekOfYear.size() - 2);
                            String substring = data.get(0).getUpdate_at().substring(5);
                            if (substring.equals(weekLabel)) {
                                textTi.setText("最近学习状态还不错嘛！继续保持!");
                            } else {
                                textTi.setText("加油！考试需要不断提升自己的激情。");
                            }
                        } else if (data.size() == 2) {
                            int num = data.get(0).getNum();
                            int num1 = data.get(1).getNum();
                            if (num > num1) {
                                textTi.setText("加油！考试需要不断提升自己的激情。");
                            } else if (num < num1) {
                                textTi.setText("最近学习状态还不错嘛！继续保持!");
                            } else if (num == num1) {
                                textTi.setText("同学,课程与试题结合会达到更好的效果哦!");
                            }
                        }
                    } else {
                        textTi.setText("同学,课程与试题结合会达到更好的效果哦!");
                    }
                }
            }


        }


    }

    /**
     * Builds a zero-valued series for the current t_type: formatted dates for day, week labels for
     * week and months for month. Any other t_type gives an empty list.
     */
    public List<TopicChartBean.DataBean> getDefaultData() {
        List<TopicChartBean.DataBean> listDatas = new ArrayList<>();
        if (t_type == 1) {
            List<Date> lastWeek = DateUtil.main();
            for (int i = 0; i < lastWeek.size(); i++) {
                // Only the first character is dropped when it is "0", so a value shaped 0M.0D
                // becomes M.0D; this matches the labels Day produces.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
                String format = simpleDateFormat.format(Long.valueOf(lastWeek.get(i).getTime()));
                if (format.startsWith("0")) {
                    dataBean.setUpdate_at(format.substring(1));
                } else {
                    dataBean.setUpdate_at(format);
                }

                dataBean.setNum(0);
                listDatas.add(dataBean);
            }
            return listDatas;
        } else if (t_type == 2) {
            // Index 0 of the week list is skipped. Odd indices make up the returned series, and
            // even indices from 2 on go to stripAdapter.setWeekChart. For five entries, indices 1
            // and 3 are returned and 2 and 4 go to the adapter. This branch therefore also changes
            // the adapter.
            List<String> mainWeek = DateUtil.mainWeek(-12, 12);
            for (int i = 0; i < mainWeek.size(); i++) {
            }
            ArrayList<TopicChartBean.DataBean> listDatas2 = new ArrayList<>();
            for (int i = 1; i < mainWeek.size(); i++) {
                if (i % 2 != 0) {
                    TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
                    dataBean.setUpdate_at(mainWeek.get(i));
                    dataBean.setNum(0);
                    listDatas.add(dataBean);
                } else {
                    TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
                    dataBean.setUpdate_at(mainWeek.get(i));
                    dataBean.setNum(0);
                    listDatas2.add(dataBean);
                }
            }

            stripAdapter.setWeekChart(listDatas2);
            return listDatas;
        } else if (t_type == 3) {
            List<String> mounth = DateUtil.getMonth();
            ArrayList<TopicChartBean.DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < mounth.size(); i++) {
                TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
                String s = mounth.get(i);
                // Only the leading zero is stripped before "月" is added, as Mounth does, so labels
                // from both sides compare equal.
                if (s.startsWith("0")) {
                    dataBean.setUpdate_at(s.substring(1) + "月");
                } else {
                    dataBean.setUpdate_at(s + "月");
                }
                dataBean.setNum(0);
                dataBeans.add(dataBean);
            }
            return dataBeans;
        }

        return listDatas;
    }

    /**
     * Expects update_at shaped like yyyy-MM-dd: from the sixth character on it is parsed as MM-dd,
     * written as MM.dd and stripped of a leading zero. An entry that fails to parse is skipped
     * after its stack trace is printed. A value shorter than five characters throws.
     */
    public List<TopicChartBean.DataBean> Day(List<TopicChartBean.DataBean> data) {
        ArrayList<TopicChartBean.DataBean> listDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM.dd");
            TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
            String substring = data.get(i).getUpdate_at().substring(5);
            try {
                Date parse = simpleDateFormat.parse(substring);
                String format = simpleDateFormat2.format(parse);
                if (format.startsWith("0")) {
                    int num = data.get(i).getNum();
                    dataBean.setUpdate_at(format.substring(1));
                    dataBean.setNum(num);
                    listDatas.add(dataBean);

                } else {
                    dataBean.setUpdate_at(format);
                    dataBean.setNum(data.get(i).getNum());
                    listDatas.add(dataBean);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return listDatas;
    }

    /**
     * Builds zero-valued labels from the odd indices of getWeekOfYear(mainWeeks(-12, 12)). Each
     * server entry, cut from its sixth character on, then sets the num of every label equal to it,
     * so a later duplicate overwrites an earlier one.
     */
    public List<TopicChartBean.DataBean> Week(List<TopicChartBean.DataBean> data) {
        List<String> weekOfYear = DateUtil.getWeekOfYear(DateUtil.mainWeeks(-12, 12));
        List<TopicChartBean.DataBean> listDatas = new ArrayList<>();
        // every odd entry of the week list is a week label
        for (int i = 1; i < weekOfYear.size(); i++) {
            if (i % 2 != 0) {
                TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
                dataBean.setNum(0);
                dataBean.setUpdate_at(weekOfYear.get(i));
                listDatas.add(dataBean);
            }

        }
        for (int i = 0; i < data.size(); i++) {
            String update_at = data.get(i).getUpdate_at();
            int num = data.get(i).getNum();
            update_at = update_at.substring(5);
            for (int j = 0; j < listDatas.size(); j++) {
                String update_at1 = listDatas.get(j).getUpdate_at();
                if (update_at.equals(update_at1)) {
                    listDatas.get(j).setNum(num);
                }
            }

        }
        return listDatas;
    }

    /**
     * Keeps update_at from char 5 onward without a leading zero, as getDefaultData, and appends "月".
     */
    public List<TopicChartBean.DataBean> Mounth(List<TopicChartBean.DataBean> data) {
        List<TopicChartBean.DataBean> listDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TopicChartBean.DataBean dataBean = new TopicChartBean.DataBean();
            String substring = data.get(i).getUpdate_at().substring(5);
            dataBean.setUpdate_at((substring.startsWith("0") ? substring.substring(1) : substring) + "月");
            dataBean.setNum(data.get(i).getNum());
            listDatas.add(dataBean);
        }
        return listDatas;
    }

    /**
     * Finds the chart top: when a num exceeds the current top, the top becomes that num raised to
     * the next multiple of 40 above it, so 40 gives 80 and 95 gives 120. The top is never below
     * 80. The six axis rows read the unit label, then maxValue/4 times 4, 3, 2 and 1, then 0; a
     * top of 120 gives 120, 90, 60, 30, 0.
     */
    public void bindData(int k, List<TopicChartBean.DataBean> data, int groupCount) {
        maxValue = 0;
        for (int i = 0; i < data.size(); i++) {
            // Compares against the already rounded top, so values 50 then 70 leave 80, while 50
            // then 85 raise it to 120.
            if (maxValue < data.get(i).getNum()) {
                int num = data.get(i).getNum();
                maxValue = num;
                maxValue = maxValue + (40 - num % 40);
            }
        }
        if (maxValue < 80) {
            maxValue = 80;
        }
        stripAdapter.setnum(maxValue);
        // k is used only as the weight sum; the loop below always adds exactly six rows.
        dates.setWeightSum(k);
        dates.removeAllViews();
        for (int i = 0; i < 6; i++) {

            TextView view = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            view.setTextSize(12);
            if (i == 0) {
                view.setText("道");
            } else if (i != 5) {
                int p = maxValue / 4;
                view.setText(String.format("%d", p * (4 - (i - 1))));
            } else if (i == 5) {
                view.setText(String.format("%d", 0));
            }

            // Row height is 196 dp in pixels divided by five, with an adjustment that depends on
            // the pixel count; at a density of 2 that is 392 px, under 400, so 392/5 - 5 = 73.
            int screenHeight = OtherUtils.dip2px(this, 196);
            if (screenHeight < 400) {
                params.height = screenHeight / 5 - 5;
            } else if (screenHeight > 600) {
                params.height = screenHeight / 5 + 6;
            } else if (screenHeight > 400 && screenHeight < 550) {
                params.height = screenHeight / 5 + 4;
            } else if (screenHeight > 400 && screenHeight < 600) {
                params.height = screenHeight / 5 - 7;
            }
            params.gravity = Gravity.BOTTOM;
            dates.addView(view, params);

        }

    }

    /**
     * Any failed request, whichever of the three it was, hides all content and shows the retry
     * panel. The message depends on NetUtil.isNetworkAvailable: one text for no network and
     * another for a failed load.
     */
    @Override
    public void onFaile(String error) {
        dismissLoading();
        if (null == textOne){
            return;
        }
        if (!NetUtil.isNetworkAvailable(this)) {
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
        linRecode.setVisibility(View.GONE);
    }

    /**
     * Shows the same failed-load panel as onFaile with a network present; onScuess calls it when
     * the record response has a nonzero err.
     */
    public void loadFail() {
        dismissLoading();
        if (null == imgNet){
            return;
        }
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        linRecode.setVisibility(View.GONE);
    }


    /**
     * Layout that BaseActivity inflates for this screen; the bound views above come from it.
     */
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_do_recode;
    }


}
