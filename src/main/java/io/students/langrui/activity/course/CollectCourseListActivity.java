/*
 * Shows the courses saved in one collection (identified by the "coll_id" extra), opens a tapped
 * course in NewSpeedPlayActivity, and lets the user select and delete entries in an edit mode.
 * getData asks TopicCollPresenter for the list with this activity as the view. Replies come back
 * through onScuess, which tells them apart by bean class. Tapping an item stores that entry in
 * dataBean and sends a second request for its chapters. The chapter reply is turned into
 * videoDatas, and setData then combines dataBean and videoDatas into the player intent. The edit
 * mode is driven by the toolbar label text, which the adapter also receives so it can update it.
 */
package io.students.langrui.activity.course;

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

import com.bokecc.dwlivedemo.DWApplication;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.CollectCourseListAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.bean.CollListBean;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.presenter.mine.TopicCollPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.XMathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself as the Contract.BaseView to every presenter it creates, so all request outcomes
 * return through onScuess or onFaile.
 */
public class CollectCourseListActivity extends BaseActivity implements Contract.BaseView {


    /**
     * Rebuilt after every successful list load and null until the first one, which is why the
     * click handlers check it before use.
     */
    private CollectCourseListAdapter collectCourseListAdapter;
    /**
     * Sent as "course_id" in every list request.
     */
    private String coll_id;
    /**
     * Used as the toolbar title and forwarded to the player as the "title" extra.
     */
    private String name;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.collect_course_list_recycler_view)
    RecyclerView collectCourseListRecyclerView;
    @BindView(R.id.collect_course_list_refreshLayout)
    SmartRefreshLayout collectCourseListRefreshLayout;
    @BindView(R.id.collect_course_list_fragment)
    FrameLayout collectCourseListFragment;
    @BindView(R.id.collect_course_list_rl)
    RelativeLayout collectCourseListRl;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.collect_course_list_foot)
    ClassicsFooter collectCourseListFoot;
    /**
     * Together with collectCourseListRlText and collectCourseListRl, forms the bottom edit bar:
     * the select-all toggle, the delete button with its count, and the bar container.
     */
    @BindView(R.id.collect_course_list_rl_alltext)
    TextView collectCourseListRlAlltext;
    @BindView(R.id.collect_course_list_rl_text)
    TextView collectCourseListRlText;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_collect_course_list;
    }

    /**
     * The "编辑" label set here is the exact string onViewClicked compares against to toggle edit
     * mode, so the two must stay identical.
     */
    @Override
    protected void iView() {
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("编辑");
    }

    /**
     * Holds the entry tapped in the list; setData reads it, so it has to be set by an item tap
     * before a chapter reply is handled.
     */
    private CollListBean.DataBean dataBean;
    /**
     * Rebuilt from each chapter reply and handed to the player as a parcelable list.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;

    /**
     * Reloads the collection each time the screen comes back to the foreground, for example after
     * the player closes, so the list and progress are current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Reads the extras before the first request, because getData sends coll_id.
     */
    @Override
    protected void InitializationData() {

        Intent intent = getIntent();
        coll_id = intent.getStringExtra("coll_id");
        name = intent.getStringExtra("name");
        toolbarTitle.setText(name);
        getData();

        // Load-more is enabled but immediately marked as having no more data, so the footer never
        // asks for another page; only pull-to-refresh reloads.
        collectCourseListRefreshLayout.setEnableLoadMore(true);
        collectCourseListRefreshLayout.finishLoadMoreWithNoMoreData();
        //清空没有更多数据时footer的提示文字
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        // After a pull, waits 2000 ms, then sends the request and ends the refresh animation right
        // away; the animation stops when the request is sent, not when its reply arrives.
        collectCourseListRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isFinishing()) {
                return;
            }
            collectCourseListRecyclerView.postDelayed(() -> {
                getData();
                // Guards against the bound field having been cleared while the delayed task was
                // waiting.
                if (collectCourseListRefreshLayout == null) {
                    return;
                }
                collectCourseListRefreshLayout.finishRefresh();
            }, 2000);
        });
    }

    /**
     * The token saved in shared preferences goes out as the Authorization header. A new presenter
     * is made for each call, and the result arrives asynchronously in onScuess or onFaile.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        TopicCollPresenter collPresenter = new TopicCollPresenter(this);

        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", token);

        Map<String, Object> params = new HashMap<>();
        params.put("course_id", coll_id);
        collPresenter.co_list(headers, params);

    }

    /**
     * Switches to the empty-state panel with the empty icon and a single message line, and hides
     * the list.
     */
    public void noData() {

        netLin.setVisibility(View.VISIBLE);
        imgNet.setBackgroundResource(R.mipmap.wushou);
        textOne.setText("还没有收藏课程哦～");
        textTwo.setVisibility(View.GONE);
        collectCourseListRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Handles three reply kinds by class: CollListBean fills the list, CourseTabBean builds a
     * recorded-course playlist, and LiveCourseBean builds a replay playlist from live sessions.
     */
    @Override
    public void onScuess(Object data) {
        dismissLoading();
        if (data instanceof CollListBean) {
            CollListBean bean = (CollListBean) data;
            int err = bean.getErr();
            String msg = bean.getMsg();
            // A non-zero err means the server refused the request; its msg is shown as a toast and
            // the current views are left as they were.
            if (err == 0) {
                List<CollListBean.DataBean> dataBeanList = bean.getData();
                // Both a null list and an empty list lead to the empty-state panel.
                if (dataBeanList != null) {
                    if (dataBeanList.size() > 0) {
                        // If the views are already unbound, the method returns before creating the
                        // adapter, so the list stays unpopulated.
                        if (netLin == null) {
                            return;
                        }
                        netLin.setVisibility(View.GONE);
                        if (collectCourseListRecyclerView == null) {
                            return;
                        }
                        collectCourseListRecyclerView.setVisibility(View.VISIBLE);

                        // The adapter receives the toolbar label and the bottom-bar views so it
                        // can update them itself. A fresh adapter replaces the old one on every
                        // load, which discards any selection state.
                        collectCourseListAdapter = new CollectCourseListAdapter(this, dataBeanList, this, toolbarRightTest,
                                collectCourseListRlText, collectCourseListRlAlltext,
                                collectCourseListRl);
                        collectCourseListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        collectCourseListRecyclerView.setAdapter(collectCourseListAdapter);
                        // Stores the tapped entry for setData, then requests its chapters with
                        // s_id = kc_id, typ = type and rule "1". A type of 1 goes to starts; any
                        // other value goes to startsLive. No request is sent while offline.
                        collectCourseListAdapter.setOnItemClickListener((v, position) -> {
                            dataBean = dataBeanList.get(position);
                            int type = dataBeanList.get(position).getType();
                            int kc_id = dataBeanList.get(position).getKc_id();
                            String token = SharedPreferencesUtil.getInstance(this).getSP("token");
                            Map<String, Object> headers = new HashMap<>();
                            headers.put("Authorization", token);

                            Map<String, Object> params = new HashMap<>();
                            params.put("s_id", kc_id);
                            params.put("typ", type);
                            params.put("rule", "1");
                            Log.e("tag", "OnItemClick: " + type);
                            if (NetUtil.isNetworkAvailable(this)) {
                                if (type == 1) {
                                    new NewCourseTabPresenter(this).starts(headers, params);
                                } else {
                                    new NewCourseTabPresenter(this).startsLive(headers, params);
                                }
                            } else {
                                ToastUtil.showText(this, "网络不可用，请检查网络");
                            }
                        });
                    } else {
                        noData();
                    }
                } else {
                    noData();
                }
            } else {
                ToastUtil.showText(this, msg);
            }
        }
        // For each chapter, watch progress comes from its rect entries. Because the inner loop
        // overwrites strTimes, lecture_at and play_duration, only the last rect entry counts.
        if (data instanceof CourseTabBean) {
            CourseTabBean courseTabBean = (CourseTabBean) data;
            int err = courseTabBean.getErr();
            String msg = courseTabBean.getMsg();
            if (err == 0) {
                CourseTabBean.DataBean datas = courseTabBean.getData();
                List<CourseTabBean.DataBean.ListBean> list = datas.getList();
                if (list != null && list.size() > 0) {
                    videoDatas = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        CourseTabBean.DataBean.ListBean listBean = list.get(i);
                        List<CourseTabBean.DataBean.ListBean.RectBean> rect = listBean.getRect();
                        int play_duration = listBean.getPlay_duration();
                        if (rect != null && rect.size() > 0) {
                            for (int y = 0; y < rect.size(); y++) {
                                lecture_at = rect.get(y).getLecture_at();
                                String total_at = rect.get(y).getTotal_at();
                                if (OtherUtils.isNumeric(total_at)) {
                                    int total_ats = Integer.valueOf(total_at);
                                    // Percentage watched: for example, lecture_at 30 with total_at
                                    // "6000" gives 30 / 6000 * 100 = 0.5. That falls strictly
                                    // between 0 and 1, so it is shown as "1" instead of whatever
                                    // XMathUtil.pronum would produce for it.
                                    Double fen = Double.valueOf(lecture_at) / Double.valueOf(total_at) * 100;
                                    if (fen > 0 && fen < 1) {
                                        strTimes = "1";
                                    } else {
                                        strTimes = XMathUtil.pronum(lecture_at, total_ats);
                                    }
                                    // When a numeric total is present, it replaces the duration
                                    // the server reported for the chapter.
                                    play_duration = Integer.valueOf(total_at);
                                } else {
                                    // A non-numeric total resets both the progress and the
                                    // duration to zero.
                                    strTimes = "0";
                                    play_duration = 0;
                                }
                            }
                        } else {
                            // Without rect entries, progress resets to zero, but play_duration
                            // keeps the value from getPlay_duration.
                            lecture_at = 0;
                            strTimes = "0";
                        }

                        String play_name = listBean.getPlay_name();
                        String play_instructor = listBean.getPlay_instructor();
                        String play_replay_id = listBean.getPlay_replay_id();
                        int is_coll = listBean.getIs_coll();
                        int play_id = listBean.getPlay_id();
                        int play_sid = listBean.getPlay_sid();
                        // play_id is used as both the colId and the cid, and play_sid becomes the
                        // sid. The setters repeat the constructor values.
                        HuodeVideoInfo item = new HuodeVideoInfo(play_name, play_replay_id, play_duration + "", "", play_instructor);
                        item.setNickname(play_instructor);
                        item.setVideoTime(play_duration + "");
                        item.setVideoTitle(play_name);
                        item.setVideoId(play_replay_id);
                        item.setStrTimes(strTimes);
                        item.setStrTime(lecture_at);
                        item.setIs_coll(is_coll);
                        item.setColId(play_id + "");
                        item.setSid(play_sid + "");
                        item.setCid(play_id + "");
                        // 添加列表数据
                        videoDatas.add(item);
                    }
                    // Only reached when the chapter list is non-empty; an empty list opens nothing
                    // and shows no message.
                    setData();
                }
            } else {
                ToastUtil.showText(this, msg);
            }
        } else if (data instanceof LiveCourseBean) {
            LiveCourseBean liveCourseBean = (LiveCourseBean) data;
            if (liveCourseBean.getErr() == 0) {
                LiveCourseBean.DataBean datas = liveCourseBean.getData();
                if (datas != null) {
                    List<LiveCourseBean.DataBean.ListBean> list = datas.getList();
                    if (list != null && list.size() > 0) {
                        videoDatas = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            LiveCourseBean.DataBean.ListBean listBean = list.get(i);
                            String live_courseware = listBean.getLive_courseware();// 标题
                            int live_duration = listBean.getLive_duration();//播放时长
                            String live_revideo_id = listBean.getLive_revideo_id();//回放id
                            String live_instructor = listBean.getLive_instructor();
                            int is_coll = listBean.getIs_coll();
                            int live_id = listBean.getLive_id();
                            int live_s_id = listBean.getLive_s_id();
                            int live_states = listBean.getLive_states();
                            if (live_states == 3) {
                                List<LiveCourseBean.DataBean.ListBean.RectBean> rect = listBean.getRect();
                                HuodeVideoInfo item = new HuodeVideoInfo(live_courseware, live_revideo_id, live_duration + "", "", "");
                                item.setNickname(live_instructor);
                                item.setVideoTitle(live_courseware);
                                item.setVideoId(live_revideo_id);
                                item.setIs_coll(is_coll);
                                item.setColId(live_id + "");
                                item.setSid(live_s_id + "");
                                item.setCid(live_id + "");
                                // As in the recorded branch, each rect entry overwrites the item's
                                // progress and live_duration, so the last entry wins.
                                if (rect != null) {
                                    if (rect.size() > 0) {
                                        for (int y = 0; y < rect.size(); y++) {
                                            lecture_at1 = rect.get(y).getLecture_at();//观看时间
                                            String total_at = rect.get(y).getTotal_at();//总时间
                                            item.setStrTime(lecture_at1);
                                            if (OtherUtils.isNumeric(total_at)) {
                                                // This uses the same rule as the recorded branch: a
                                                // fraction between 0 and 1 percent is shown as "1".
                                                Double fen = Double.valueOf(lecture_at1) / Double.valueOf(total_at) * 100;
                                                if (fen > 0 && fen < 1) {
                                                    item.setStrTimes("1");
                                                } else {
                                                    item.setStrTimes(XMathUtil.pronum(lecture_at1, Integer.valueOf(total_at)));
                                                }
                                                live_duration = Integer.valueOf(total_at);
                                            } else {
                                                item.setStrTimes("0");
                                                live_duration = 0;
                                            }
                                        }
                                    }
                                } else {
                                    // With no rect list at all, the session is given zero watched
                                    // time and "0" progress.
                                    lecture_at1 = 0;
                                    item.setStrTimes("0");
                                }
                                // Set again after the loop so that the null-rect case also stores
                                // its zero; when the loop did run, this repeats its last value.
                                item.setStrTime(lecture_at1);
                                item.setVideoTime(live_duration + "");
                                // 添加列表数据
                                videoDatas.add(item);
                            }
                        }
                        setData();
                    }
                }
            }
        }
    }

    /**
     * Scratch values are kept as fields rather than locals, so the loops in onScuess write to them
     * and then copy them into each item.
     */
    private String strTimes;
    private int lecture_at;
    private int lecture_at1;

    /**
     * Builds the player intent from the tapped collection entry. It also saves kc_id under
     * Constants.SUBJECT in shared preferences through the application context before starting.
     */
    public void setData() {

        String coll_url = dataBean.getColl_url();
        int kc_id = dataBean.getKc_id();
        String coll_name = dataBean.getColl_name();
        int coll_lecture_at = dataBean.getColl_lecture_at();
        int coll_sid = dataBean.getColl_sid();
        int type = dataBean.getType();
        SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.SUBJECT, kc_id + "");
        Intent intent = new Intent(this, NewSpeedPlayActivity.class);
        // 回放id
        intent.putExtra("videoId", coll_url);
        // 回放标题
        intent.putExtra("videoTitle", coll_name);
        intent.putExtra("tag", "1");
        intent.putExtra("title", name);
        intent.putExtra("cid", coll_sid + "");
        intent.putExtra("sid", kc_id + "");
        // putParcelableArrayListExtra only accepts lists of Parcelable elements, so HuodeVideoInfo
        // has to stay Parcelable for this to compile.
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        intent.putExtra("type", type);
        // Starts the player only when the playlist has at least one item; otherwise the tap has no
        // visible effect.
        if (videoDatas != null) {
            if (videoDatas.size() > 0) {
                startActivity(intent);
            }
        }

    }

    /**
     * The failure text passed in is not shown; the error panel is chosen from the current
     * connectivity instead.
     */
    @Override
    public void onFaile(String info) {
        dismissLoading();
        errorData();
    }

    /**
     * Connectivity is checked when the failure is handled. Offline shows the network icon and
     * messages; online shows the load-failure icon and messages. Both cases reveal the retry
     * button and hide the list.
     */
    public void errorData() {
        // Returns early when the views are already unbound, for example if a reply arrives after
        // the screen has closed.
        if (textOne == null) {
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
        collectCourseListRecyclerView.setVisibility(View.GONE);
    }

    /**
     * One handler covers every bound button and dispatches on the view id.
     */
    @OnClick({R.id.im_back, R.id.toolbar_right_test, R.id.retry, R.id.collect_course_list_rl_alltext, R.id.collect_course_list_rl_text, R.id.collect_course_list_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The mode is read from the current label. Entering edit mode shows the bottom bar and
            // puts the adapter into selection mode. Leaving it restores the plain "删除" label,
            // clears every selection and hides the bar.
            case R.id.toolbar_right_test:
                CharSequence text = toolbarRightTest.getText();
                if (text.equals("编辑")) {
                    toolbarRightTest.setText("取消");
                    collectCourseListRl.setVisibility(View.VISIBLE);
                    if (collectCourseListAdapter != null) {
                        collectCourseListAdapter.setGuan(true);
                    }
                } else {
                    toolbarRightTest.setText("编辑");
                    if (collectCourseListAdapter != null) {
                        collectCourseListAdapter.setGuan(false);
                        collectCourseListRlAlltext.setText("删除");
                        collectCourseListAdapter.unSelectAll();
                        collectCourseListRl.setVisibility(View.GONE);
                    }
                }
                break;
            // Shows the loading indicator before reloading; both onScuess and onFaile dismiss it.
            case R.id.retry:
                showLoading();
                getData();
                break;
            // Toggles by the current label. Selecting all enables the delete button and shows the
            // count, for example "删除(5)" for five entries; deselecting disables it and drops the
            // count.
            case R.id.collect_course_list_rl_text:

                CharSequence collectALl = collectCourseListRlText.getText();
                if (collectALl.equals("全选")) {
                    if (collectCourseListAdapter != null) {
                        //全选 收藏
                        collectCourseListAdapter.selectAll();
                        int checkedCount = collectCourseListAdapter.getchecked();
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datadeepprogressbar));
                        collectCourseListRlAlltext.setText("删除(" + checkedCount + ")");
                        collectCourseListRlAlltext.setEnabled(true);
                    }
                    collectCourseListRlText.setText("取消全选");
                } else {
                    collectCourseListRlText.setText("全选");
                    if (collectCourseListAdapter != null) {
                        //取消全选  收藏
                        collectCourseListAdapter.unSelectAll();
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datathinprogressbar));
                        collectCourseListRlAlltext.setText("删除");
                        collectCourseListRlAlltext.setEnabled(false);
                    }
                }

                break;
            // The adapter performs the deletion itself, since it holds the list data and the
            // edit-bar views.
            case R.id.collect_course_list_rl_alltext:

                if (collectCourseListAdapter != null) {
                    collectCourseListAdapter.deletingData();
                }
                break;
            default:
                break;
        }
    }


}
