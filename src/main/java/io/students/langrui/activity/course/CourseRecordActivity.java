/*
 * Shows course-duration totals above two switchable fragments. On start, the history fragment is
 * placed in rank_main, and getData sends the stored token through a new NewAuditionPresenter. The
 * presenter answers through onScuess or onFaile from Contract.BaseView. A bean with err 0 fills
 * the three totals and chooses between the courseToprl panel (all-zero totals) and the normal
 * totals line. Any other err shows the netLin failure block, whose retry reloads. onViewClicked
 * swaps the tab styling and the visible fragment, or closes the screen.
 */
package io.students.langrui.activity.course;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.course.CourseDurationBean;
import io.students.langrui.fragment.course.CourseHistoryFragment;
import io.students.langrui.fragment.course.CourseTrackFragment;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewAuditionPresenter;
import io.students.langrui.util.ActivityUtils;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.HashMap;

public class CourseRecordActivity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_zhaosheng)
    TextView tv_zhaosheng;
    @BindView(R.id.tv_xiaozu)
    TextView tv_xiaozu;
    /**
     * Both fragments are created once with the activity, so each tab switch passes the same
     * instance back to ActivityUtils.addOrShowFragmentToActivity rather than a fresh one.
     */
    CourseHistoryFragment courseHistoryFragment = new CourseHistoryFragment();
    CourseTrackFragment courseTrackFragment = new CourseTrackFragment();
    @BindView(R.id.rank_main)
    FrameLayout rankMain;
    private NewAuditionPresenter newAuditionPresenter;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.eo_day)
    TextView eoDay;
    @BindView(R.id.course_minute)
    LinearLayout courseMinute;
    @BindView(R.id.course_day)
    LinearLayout courseDay;
    @BindView(R.id.course_addup_minute)
    LinearLayout courseAddupMinute;
    private int all;
    private int day_time;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;
    @BindView(R.id.course_zhu)
    TextView courseZhu;
    @BindView(R.id.course_time_rl)
    RelativeLayout courseTimeRl;
    @BindView(R.id.course_topline_toptext)
    TextView courseToplineToptext;
    @BindView(R.id.course_topline_buttontext)
    TextView courseToplineButtontext;
    @BindView(R.id.course_toprl)
    RelativeLayout courseToprl;
    @BindView(R.id.re_tab)
    RelativeLayout reTab;
    @BindView(R.id.ll)
    LinearLayout ll;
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

    @Override
    protected void InitializationData() {
        ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), courseHistoryFragment, R.id.rank_main);
        getData();
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                getData();
            }
        });
    }

    /**
     * Builds a new presenter on every call and sends the value saved under "token" as the
     * Authorization entry. The reply arrives later through onScuess or onFaile, not as a return
     * value.
     */
    public void getData() {
        NewAuditionPresenter presenter = new NewAuditionPresenter(this);
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        presenter.analyse(map);
    }

    @Override
    protected void iView() {

    }

    /**
     * The binding class routes clicks on these three ids here. The two tab cases mirror each
     * other: the chosen tab gets the common background and dataApp text colour, the other gets the
     * select background and use_gray, and then the matching fragment is shown.
     */
    @OnClick({R.id.iv_back, R.id.tv_xiaozu, R.id.tv_zhaosheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xiaozu:
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_select_left);
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_common_right);
                tv_xiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), courseTrackFragment, R.id.rank_main);
                break;
            case R.id.tv_zhaosheng:
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_select_right);
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_common_left);
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tv_xiaozu.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), courseHistoryFragment, R.id.rank_main);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_course_record;
    }

    /**
     * Called by the presenter with the parsed reply. A result that is not a CourseDurationBean
     * only dismisses the loading indicator.
     */
    @Override
    public void onScuess(Object objects) {//时长的数据
        dismissLoading();
        if (netLin == null) return;//防止销毁页面
        if (objects instanceof CourseDurationBean) {
            CourseDurationBean durationBean = ((CourseDurationBean) objects);
            if (durationBean.getErr() == 0) {
                netLin.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                // count and eo_day pass through DateUtil.getMin before display, while day_co is
                // shown as received.
                int count = durationBean.getCount();
                int day_co = durationBean.getDay_co();
                int eo_day = durationBean.getEo_day();
                int countMin = DateUtil.getMin(count);
                int eoDayMin = DateUtil.getMin(eo_day);
                this.count.setText(countMin + "");
                dayCo.setText(day_co + "");
                eoDay.setText(eoDayMin + "");
                // The test uses the raw values, not the converted ones. A reply of count 0, day_co
                // 0, eo_day 0 shows courseToprl instead of the totals line and courseZhu, while a
                // single nonzero value such as day_co 1 shows the totals.
                if (count == 0 && eo_day == 0 && day_co == 0) {
                    courseToprl.setVisibility(View.VISIBLE);
                    courseTopline.setVisibility(View.GONE);
                    courseZhu.setVisibility(View.GONE);
                } else {
                    courseToprl.setVisibility(View.GONE);
                    courseTopline.setVisibility(View.VISIBLE);
                    courseZhu.setVisibility(View.VISIBLE);
                }
            } else {
                // A nonzero err is handled like a load failure and brings up the retry block.
                loadFail();
            }
        }
    }

    /**
     * Unlike loadFail, a failure reported by the presenter leaves netLin and ll as they are and
     * only switches to the courseToprl panel, the same state as all-zero totals. Here textOne
     * serves as the destroyed-page check.
     */
    @Override
    public void onFaile(String msg) {
        Log.e("tag", "onFaile: " + msg);
        dismissLoading();
        if (textOne == null) return;//防止销毁页面
        courseToprl.setVisibility(View.VISIBLE);
        courseTopline.setVisibility(View.GONE);
        courseZhu.setVisibility(View.GONE);
    }

    /**
     * Replaces the content area ll with netLin, setting the failure image and two texts and
     * showing retry so the user can call getData again. It has no null check, so it relies on
     * being called from onScuess after that method's guard.
     */
    public void loadFail() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }
}
