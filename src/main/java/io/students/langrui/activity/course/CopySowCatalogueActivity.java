/*
 * Loads a course catalogue for the s_id passed in the launching intent, requesting it through
 * NewCourseTabPresenter on every resume, on pull-to-refresh and on retry, and shows it in a
 * RecyclerView. Results return through onScuess. A CourseTabBean list is shown as it is, while a
 * LiveCourseBean list is first turned, item by item, into CourseTabBean list entries so one
 * adapter and one click handler serve both. A click, once both storage permissions are granted,
 * builds a HuodeVideoInfo playlist from the whole list and opens NewSpeedPlayActivity at the
 * clicked item's progress. onFaile and loadFail replace the list with an error panel whose retry
 * button calls getData again.
 */
package io.students.langrui.activity.course;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.dwlivedemo.DWApplication;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.CopySowCatalogueAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.XMathUtil;
import io.students.langrui.view.AuthorityDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程列表页面，区分直播和录播，将课程跳转至视频播放页面
 */
public class CopySowCatalogueActivity extends BaseActivity implements Contract.BaseView {
    /**
     * s_id is sent as the request parameter; s_name becomes the page title and is passed to the
     * player as the "title" extra.
     */
    private String s_id, s_name;
    /**
     * A value of 1 sends the request through starts; any other value, including the default 0,
     * uses startsLive. It is also sent as "typ" and forwarded as the "type" extra.
     */
    private int stype;
    private CopySowCatalogueAdapter copySowCatalogueAdapter;
    @BindView(R.id.copy_sow_catalogue_title)
    TextView copySowCatalogueTitle;
    @BindView(R.id.copy_sow_catalogue_recycler_view)
    RecyclerView copySowCatalogueRecyclerView;
    @BindView(R.id.copy_sow_catalogue_refreshLayout)
    SmartRefreshLayout copySowCatalogueRefreshLayout;
    @BindView(R.id.copy_sow_catalogue_img)
    ImageView copySowCatalogueImg;
    @BindView(R.id.copy_sow_catalogue_foot)
    ClassicsFooter copySowCatalogueFoot;
    @BindView(R.id.copy_sow_catalogue_rl)
    RelativeLayout copySowCatalogueRl;
    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;
    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;
    @BindView(R.id.course_audition_null_texta)
    TextView courseAuditionNullTexta;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.retry)
    TextView retry;
    private String class_url;

    /**
     * Read from the intent (default 0) and forwarded unchanged to the player as the "years" extra.
     */
    private int years;

    /**
     * Rebuilt from scratch on every permitted item click and handed to the player as a parcelable
     * list.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;
    /**
     * Scratch values for the playlist loop in the click handler; after the loop they hold whatever
     * the last processed item left in them.
     */
    private int lecture_at1;
    private String total_at1;
    private int time;
    /**
     * Scratch values for the clicked item's own progress, filled by the second rect loop in the
     * click handler.
     */
    private int lecture_at;
    private String total_at;

    @Override
    protected void iView() {
        // Missing int extras fall back to 0 and missing string extras come back null, so a launch
        // without "stype" takes the startsLive path.
        Intent intent = getIntent();
        stype = intent.getIntExtra("stype", 0);
        s_id = intent.getStringExtra("s_id");
        s_name = intent.getStringExtra("s_name");
        years = intent.getIntExtra("years", 0);
    }

    private int page = 1;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_copy_sow_catalogue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // The list is requested again each time the page comes to the foreground, including on
        // return from the player, not only at creation.
        super.onResume();
        getData();

    }

    public void getData() {
        // The stored token is sent as the Authorization header; s_id and stype go as parameters
        // along with the fixed rule value "1".
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> head = new HashMap<>();
        head.put("Authorization", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("s_id", s_id);
        params.put("typ", stype);
        params.put("rule", "1");
        if (stype == 1) {
            // A new presenter is created per request, and its response arrives in onScuess or
            // onFaile.
            new NewCourseTabPresenter(this).starts(head, params);
        } else {
            new NewCourseTabPresenter(this).startsLive(head, params);
        }
        // Skips setting the title when the view is not bound.
        if (copySowCatalogueTitle != null) {
            copySowCatalogueTitle.setText(s_name);
        }
    }

    @Override
    protected void InitializationData() {
        // The error panel starts hidden; only onFaile and loadFail show it.
        netLin.setVisibility(View.GONE);
        // Load-more is turned off and the footer is put in its no-more-data state, so the whole
        // list comes from one request.
        copySowCatalogueRefreshLayout.setEnableLoadMore(false);
        copySowCatalogueRefreshLayout.finishLoadMoreWithNoMoreData();
        //刷新
        copySowCatalogueRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (copySowCatalogueRecyclerView == null) {
                    return;
                }
                // getData runs two seconds after the pull, and finishRefresh is called right after
                // the request is issued, not when its response arrives. The null checks keep the
                // delayed task from touching a view that is no longer bound.
                copySowCatalogueRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getData();
                        if (copySowCatalogueRefreshLayout == null) {
                            return;
                        }
                        copySowCatalogueRefreshLayout.finishRefresh();

                    }
                }, 2000);

            }
        });
        //返回
        copySowCatalogueImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager, replacing what a previous load set. The
     * list is captured for the click handler, which reads it again on every click.
     */
    public void setData(final List<CourseTabBean.DataBean.ListBean> list) {
        copySowCatalogueAdapter = new CopySowCatalogueAdapter(list, CopySowCatalogueActivity.this);
        copySowCatalogueRecyclerView.setLayoutManager(new LinearLayoutManager(DWApplication.getContext()));
        copySowCatalogueRecyclerView.setAdapter(copySowCatalogueAdapter);
        copySowCatalogueAdapter.setOnItemClickListener(new CopySowCatalogueAdapter.OnItemClickListener() {

            // These fields belong to the listener, so their values carry over from one click to
            // the next.
            private String strTimes;
            private int strTime;
            private int play_duration;

            @Override
            public void OnItemClick(View v, final int position) {

                // Both storage permissions must already be granted; otherwise the click opens
                // AuthorityDialog and nothing is played.
                if (ContextCompat.checkSelfPermission(CopySowCatalogueActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(CopySowCatalogueActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    videoDatas = new ArrayList<>();

                    // The clicked item is read here, but its extras are read again further down.
                    CourseTabBean.DataBean.ListBean listBean = list.get(position);
                    // Builds the player's playlist from the whole list, not just from the clicked
                    // item.
                    for (int i = 0; i < list.size(); i++) {
                        CourseTabBean.DataBean.ListBean listBean1 = list.get(i);
                        // Only items whose live_platform is not 2 and whose live_status is not 2
                        // become playlist entries; all others are skipped.
                        if (listBean1.getLive_platform() != 2) {
                            play_duration = list.get(i).getPlay_duration();
                            List<CourseTabBean.DataBean.ListBean.RectBean> rect1 = listBean1.getRect();
                            if (list.get(i).getLive_status() != 2) {
                                if (rect1 != null && rect1.size() > 0) {
                                    // Each rect entry overwrites the same variables, so an item
                                    // with several entries ends up with the values of the last
                                    // one.
                                    for (int j = 0; j < rect1.size(); j++) {
                                        lecture_at1 = rect1.get(j).getLecture_at();
                                        total_at1 = rect1.get(j).getTotal_at();
                                        if (OtherUtils.isNumeric(total_at1)) {
                                            strTime = Integer.valueOf(total_at1);
                                            //对比播放记录和视频播放总时长
                                            Double watched = Double.valueOf(lecture_at1);
                                            Double total = Double.valueOf(total_at1);
                                            // For example, lecture_at 30 and total_at "6000" give
                                            // 0.5, which becomes "1". Any watched share below one
                                            // percent but above zero still shows as 1. A total of
                                            // 0 gives Infinity or NaN, which fails the test and
                                            // goes to pronum.
                                            Double percent = watched / total * 100;
                                            if (percent > 0 && percent < 1) {
                                                strTimes = "1";
                                            } else {
                                                strTimes = XMathUtil.pronum(lecture_at1, strTime);
                                            }
                                            // The playlist entry's total time comes from total_at
                                            // whenever it is numeric.
                                            time = Integer.valueOf(total_at1);
                                        } else {
                                            // A non-numeric total_at resets progress to "0" and
                                            // falls back to the item's play_duration.
                                            strTimes = "0";
                                            time = play_duration;
                                            lecture_at1 = 0;
                                        }
                                    }
                                } else {
                                    // An item with no progress records starts at 0, with
                                    // play_duration as its length.
                                    strTimes = "0";
                                    time = play_duration;
                                    lecture_at1 = 0;
                                }
                                // The same stored year is read for every entry, so all playlist
                                // entries share it.
                                String courseYear = SharedPreferencesUtil.getInstance(DWApplication.getContext()).getSP(Constants.DOWNYEAR);
                                String videoTitle = listBean1.getPlay_name();
                                int vi_duration = listBean1.getPlay_duration();
                                String instructor = listBean1.getPlay_instructor();
                                String id = listBean1.getPlay_replay_id();
                                int  is_coll= listBean1.getIs_coll();
                                int colId = listBean1.getPlay_id();
                                int sid = listBean1.getPlay_sid();
                                // The constructor takes play_duration as its length, while
                                // setVideoTime and setPlay_duration below use time, which may come
                                // from total_at instead.
                                HuodeVideoInfo huodeVideoInfo=new HuodeVideoInfo(videoTitle, id, vi_duration + "", "", instructor);
                                huodeVideoInfo.setNickname(instructor);//播放视频名称
                                huodeVideoInfo.setVideoTime(time + "");//视频总播放时间
                                huodeVideoInfo.setVideoTitle(videoTitle);//视频名称
                                huodeVideoInfo.setVideoId(id);//视频id
                                huodeVideoInfo.setStrTimes(strTimes);//播放进度百分比
                                // A video at "100" is stored with a start time of 0, so it replays
                                // from the beginning; otherwise it resumes at lecture_at1.
                                if(strTimes.equals("100")){
                                    huodeVideoInfo.setStrTime(0);//播放记录时间
                                }else {
                                    huodeVideoInfo.setStrTime(lecture_at1);//播放记录时间
                                }
                                huodeVideoInfo.setPlay_duration(time);//视频总播放时间
                                huodeVideoInfo.setIs_coll(is_coll);
                                huodeVideoInfo.setColId(colId+"");
                                huodeVideoInfo.setSid(sid +"");
                                // play_id is stored both as colId and as cid.
                                huodeVideoInfo.setCid(colId+"");
                                huodeVideoInfo.setYear(courseYear);
                                //多视频播放存入集合
                                videoDatas.add(huodeVideoInfo);
                            }

                        }

                    }

                    // The clicked item's extras are taken straight from the list by position,
                    // whether or not the item was added to the playlist.
                    int playId = list.get(position).getPlay_id();
                    String videoId = list.get(position).getPlay_replay_id();
                    int sid = list.get(position).getPlay_sid();
                    String title = list.get(position).getPlay_name();
                    int duration = list.get(position).getPlay_duration();
                    List<CourseTabBean.DataBean.ListBean.RectBean> rect = list.get(position).getRect();
                    if (rect != null && rect.size() > 0) {
                        // As in the playlist loop, the last rect entry decides lecture_at and
                        // strTimes.
                        for (int i = 0; i < rect.size(); i++) {
                            lecture_at = rect.get(i).getLecture_at();
                            total_at = rect.get(i).getTotal_at();
                            if (OtherUtils.isNumeric(total_at)) {
                                // strTime is only assigned here. When total_at is not numeric, or
                                // the item has no rect, the value last assigned by an earlier loop
                                // or click is passed on.
                                strTime = Integer.valueOf(total_at);
                                //对比播放记录时长和视频播放总时长
                                Double watched = Double.valueOf(lecture_at);
                                Double total = Double.valueOf(total_at);
                                Double percent = watched / total * 100;

                                if (percent > 0 && percent < 1) {
                                    strTimes = "1";
                                } else {

                                    strTimes = XMathUtil.pronum(lecture_at, strTime);
                                }
                                time = Integer.valueOf(total_at);
                            } else {
                                // lecture_at was already set from this entry before the check, so
                                // a non-numeric total_at still leaves it holding the recorded
                                // position.
                                strTimes = "0";
                            }

                        }
                    } else {
                        strTimes = "0";
                        lecture_at = 0;
                    }
                    int is_coll = list.get(position).getIs_coll();
                    // The item's play_sid is saved under SUBJECT before the player starts.
                    SharedPreferencesUtil.getInstance(DWApplication.getContext()).putSP(Constants.SUBJECT, sid + "");
                    Intent intent = new Intent(CopySowCatalogueActivity.this, NewSpeedPlayActivity.class);
                    intent.putExtra("videoId", videoId);//视频id
                    intent.putExtra("videoTitle", title);//视频标题
                    intent.putExtra("tag", "1");
                    intent.putExtra("title", s_name);
                    intent.putExtra("strTimes", strTimes);//播放进度百分比
                    // Holds the total from total_at or an earlier value, not the resume position;
                    // the resume position goes in "time" below.
                    intent.putExtra("strTime", strTime);//播放记录时间
                    intent.putExtra("strPlay_duration", duration);//视频总时长
                    intent.putExtra("cid", playId + "");//课程id
                    intent.putExtra("sid", sid + "");//年份id
                    intent.putExtra("type", stype);//课程类型
                    intent.putExtra("is_coll", is_coll);
                    intent.putExtra("years", years);
                    // Passed with every click, along with the single-video extras for the clicked
                    // item.
                    intent.putParcelableArrayListExtra("videoDatas", videoDatas);//多视频播放存入集合
                    // Same rule as in the playlist: a finished video starts at 0. Otherwise it
                    // resumes at the last lecture_at read from the clicked item's rect, or at 0
                    // when it has none.
                    if(strTimes.equals("100")){
                        intent.putExtra("time", 0);//播放记录时间
                    }else {
                        intent.putExtra("time", lecture_at);//播放记录时间
                    }

                    startActivity(intent);
                    Log.e("tag", "OnItemClick: dddddddddddddd");

                } else {
                    // Asks for both storage permissions; the list stays unchanged and the user
                    // must click again after granting them.
                    new AuthorityDialog("查看课程相关", CopySowCatalogueActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
                }


            }
        });
    }

    @Override
    public void onScuess(Object object) {
        // The loading indicator is dismissed first, and the method returns at once if the views
        // are not bound.
        dismissLoading();
        if (netLin == null) {
            return;
        }
        if (object instanceof CourseTabBean) {
            CourseTabBean courseTabBean = (CourseTabBean) object;
            int err = courseTabBean.getErr();
            String msg = courseTabBean.getMsg();
            // On success the list area is shown and the error and empty panels are hidden before
            // the data is checked.
            if (err == 0) {
                if (copySowCatalogueRecyclerView == null) {
                    return;
                }
                netLin.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                copySowCatalogueRecyclerView.setVisibility(View.VISIBLE);
                courseAuditionNullRl.setVisibility(View.GONE);
                CourseTabBean.DataBean data = courseTabBean.getData();
                // A null data object leaves the list area showing without the empty placeholder; a
                // null or empty list shows the placeholder.
                if (data != null) {
                    List<CourseTabBean.DataBean.ListBean> list = data.getList();
                    if (list != null) {
                        if (list.size() > 0) {
                            setData(list);
                        } else {
                            courseAuditionNullRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        courseAuditionNullRl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-zero err shows the server message as a toast and then the load-failure
                // panel.
                ToastUtil.showText(CopySowCatalogueActivity.this, msg);
                loadFail();
            }

        } else {
            if (object instanceof LiveCourseBean) {
                LiveCourseBean liveCourseBean = (LiveCourseBean) object;
                // Unlike the CourseTabBean branch, a failing err here shows the failure panel
                // without a toast, and success does not hide ll.
                if (liveCourseBean.getErr() == 0) {
                    if (copySowCatalogueRecyclerView == null) {
                        return;
                    }
                    copySowCatalogueRecyclerView.setVisibility(View.VISIBLE);
                    courseAuditionNullRl.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    netLin.setVisibility(View.GONE);
                    LiveCourseBean.DataBean data = liveCourseBean.getData();
                    if (data != null) {
                        List<LiveCourseBean.DataBean.ListBean> list = data.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                //直播
                                List<CourseTabBean.DataBean.ListBean> listBeans = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    LiveCourseBean.DataBean.ListBean listBean = list.get(i);
                                    //收藏接口状态
                                    int live_is_coll = listBean.getIs_coll();
                                    //激活状态
                                    int is_msg = listBean.getIs_msg();
                                    //讲师名称
                                    String live_instructor = listBean.getLive_instructor();
                                    //课程名称
                                    String live_courseware = listBean.getLive_courseware();
                                    //年份id
                                    int live_s_id = listBean.getLive_s_id();
                                    //课程id
                                    int live_id = listBean .getLive_id() ;
                                    //课程播放
                                    int live_at = listBean.getLive_at();
                                    //老师id
                                    int live_pid = listBean.getLive_pid();
                                    //直播状态
                                    int live_states = listBean.getLive_states();
                                    //课程时长
                                    int live_duration = listBean.getLive_duration();
                                    String cla_url = listBean.getCla_url();
                                    // Written on every pass, so once the loop ends the preference
                                    // holds the url of the last item.
                                    SharedPreferencesUtil.getInstance(this).putSP("class_url", cla_url);
                                    List<LiveCourseBean.DataBean.ListBean.RectBean> rect = listBean.getRect();
                                    String live_revideo_id = listBean.getLive_revideo_id();
                                    // Fields that are never set keep the bean's defaults, such as
                                    // play_duration when rect is an empty list.
                                    CourseTabBean.DataBean.ListBean listBean1 = new CourseTabBean.DataBean.ListBean();
                                    if (rect != null) {
                                        if (rect.size() > 0) {
                                            // Later rect entries replace earlier ones, so the
                                            // entry ends up with one RectBean at most, from the
                                            // last numeric total_at.
                                            for (int j = 0; j < rect.size(); j++) {
                                                int lecture_at = rect.get(j).getLecture_at();
                                                String total_at = rect.get(j).getTotal_at();
                                                // An empty total_at falls back to live_duration but
                                                // leaves any rect set by an earlier entry. A
                                                // non-empty, non-numeric total_at changes nothing.
                                                if (!TextUtils.isEmpty(total_at)) {
                                                     List<CourseTabBean.DataBean.ListBean.RectBean> rect1 ;
                                                    //判断所给的时间是不是数字
                                                    boolean numeric = OtherUtils.isNumeric(total_at);
                                                    if(numeric){

                                                        // A numeric total_at becomes the play duration, and
                                                        // a one-element rect list keeps lecture_at and
                                                        // total_at for the click handler's progress maths.
                                                        listBean1.setPlay_duration(Integer.valueOf(total_at));
                                                        rect1 = new ArrayList<>();
                                                        CourseTabBean.DataBean.ListBean.RectBean rectBean=new CourseTabBean.DataBean.ListBean.RectBean();
                                                        rectBean.setLecture_at(lecture_at);
                                                        rectBean.setTotal_at(total_at);
                                                        rect1.add(rectBean);
                                                        listBean1.setRect(rect1);
                                                    }


                                                } else {
                                                    listBean1.setPlay_duration(live_duration);
                                                }
                                            }
                                        }
                                    } else {
                                        // With no rect list at all, the item's own live_duration
                                        // is the play duration and no rect is attached.
                                        listBean1.setPlay_duration(live_duration);
                                    }
                                    listBean1.setIs_coll(live_is_coll);
                                    listBean1.setPlay_at(live_at);
                                    listBean1.setPlay_name(live_courseware);
                                    listBean1.setPlay_replay_id(live_revideo_id);
                                    listBean1.setPlay_id(live_id);
                                    listBean1.setPlay_sid(live_s_id);
                                    listBean1.setPlay_pid(live_pid );
                                    listBean1.setPlay_instructor(live_instructor);
                                    // A platform value of 0 is stored as 1. The click handler
                                    // leaves platform 2 out of the playlist.
                                    listBean1.setLive_platform(listBean.getLive_platform()==0?1:listBean.getLive_platform());
                                    listBean1.setLive_viewurl(listBean.getLive_viewurl());
                                    // live_states is copied into live_status, which the click
                                    // handler uses to leave status 2 out of the playlist.
                                    listBean1.setLive_status(live_states);
                                    listBean1.setLive_bao_app_id(listBean.getLive_bao_app_id());
                                    listBean1.setLive_bao_app_secret(listBean.getLive_bao_app_secret());
                                    listBean1.setLive_bao_user_id(listBean.getLive_bao_user_id());
                                    listBean1.setLive_revideo_id(listBean.getLive_revideo_id());
                                    listBeans.add(listBean1);
                                }
                                setData(listBeans);
                            } else {
                                courseAuditionNullRl.setVisibility(View.VISIBLE);
                            }

                        } else {
                            courseAuditionNullRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        courseAuditionNullRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Shows the failure panel with no toast.
                    loadFail();
                }
            }

        }
    }

    @Override
    public void onFaile(String str) {

        dismissLoading();
        if (textOne == null) {
            return;
        }
        // The network is checked only when the failure arrives, so a server error on a working
        // connection gets the load-failure image and text.
        if (!NetUtil.isNetworkAvailable(this)) {
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // The retry text is made visible on both failure paths so the user can start a new
        // request.
        retry.setVisibility(View.VISIBLE);

        netLin.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        copySowCatalogueRecyclerView.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.GONE);
    }

    /**
     * Shows the load-failure image, text and retry panel, and hides ll and rl. Unlike onFaile it
     * leaves ll hidden and does not touch the recycler view or the empty placeholder.
     */
    public void loadFail() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
        rl.setVisibility(View.GONE);
    }


    //点击重试
    @OnClick({R.id.retry, R.id.img_net})
    public void onViewClicked(View view) {
        //点击重试
        if (view.getId() == R.id.retry) {
            // Only the retry view starts a reload; clicks on img_net reach this method but match
            // no branch. The list area is shown again before the request, and its result is
            // handled by onScuess or onFaile.
            showLoading();
            ll.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            getData();
        }
    }
}
