/*
 * Drives a course screen whose content depends on the stored "is_stu" flag: for "1" it loads study
 * statistics, the project list with one subject tab per subject, and the user info that can open
 * an agreement-signing flow; for "2" it lists trial lessons for one selected project. Requests go
 * through NewAuditionPresenter and LoginPresenter, and every reply comes back into onScuess, which
 * branches on the bean's runtime type, while failures land in onFaile. Steps share state through
 * SharedPreferencesUtil keys such as token, like_list, trial, trialPid, STUSELECT, STUSELECTPRO,
 * course, access_token and ver_url, which later steps read back. Signing chains FaddApi callbacks:
 * InspectContract, then AgreeMent or getPopAgreement, then fadada and findPersonCertInfo, then
 * getCheckCard, whose RegistBean reply starts UploadDocs and Extsign. onResume reruns getData each
 * time the fragment comes back to the foreground.
 */
package io.students.langrui.fragment.course;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import io.students.langrui.R;
import io.students.langrui.activity.AgreementActivity;
import io.students.langrui.activity.WebViewActivity;
import io.students.langrui.activity.course.ChangeProjectActivity;
import io.students.langrui.activity.course.CollectCourseActiity;
import io.students.langrui.activity.course.CourseRecordActivity;
import io.students.langrui.activity.course.LRStudentAllProjectActivity;
import io.students.langrui.activity.course.LrDownloadCourseActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.CourseAuditionAdapter;
import io.students.langrui.adapter.course.CoursePagerAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.bean.course.CourseAuditionBean;
import io.students.langrui.bean.course.CourseDurationBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.bean.course.EstAddBean;
import io.students.langrui.bean.course.NewguidanceBean;
import io.students.langrui.fadada.FaddApi;
import io.students.langrui.fadada.LoadingDialog;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewAuditionPresenter;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.NetTwoUtil;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.OSUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.ScreenListenerUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.AuthorityDialog;
import io.students.langrui.view.PopWindowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Contract.BaseView so the presenters it creates can report back through onScuess and
 * onFaile. Those two callbacks are the only way a response reaches the views, so any new request
 * type needs its own branch in onScuess.
 */
public class CourseFragment extends BaseFragment implements Contract.BaseView {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;


    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;
    @BindView(R.id.course_audition_null_texta)
    TextView courseAuditionNullTexta;
    @BindView(R.id.course_audition_null_textb)
    TextView courseAuditionNullTextb;
    @BindView(R.id.course_audition_null_textc)
    TextView courseAuditionNullTextc;
    @BindView(R.id.count)
    TextView counts;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.eo_day)
    TextView eoDay;

    @BindView(R.id.course_audition_recycler_view)
    RecyclerView courseAuditionRecyclerView;
    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;
    @BindView(R.id.trial_retry)
    TextView trialRetry;
    /**
     * Set only by the TextWatcher from listener(). The submit button is enabled only while both
     * this flag and idFilled are true, so each flag keeps the last state of its own field.
     */
    private boolean nameFilled;
    private boolean idFilled;
    private ImageView eliminateImg;
    private ImageView imgBtn;
    private EditText edname;
    private Button btn;
    private EditText edIdCard;
    private ImageView sfEliminateImg;
    private RelativeLayout pop_pswdRl;
    private RelativeLayout pop_naneRl;
    private RelativeLayout pop_succeed_rl;
    private RelativeLayout pop_fall_rl;
    private TextView text;
    /**
     * Shared by getPopAgreement, its screen-on callback and TextClicks. It holds the last
     * agreement text that was built, so a screen-on event can put the same text back into the
     * dialog.
     */
    private SpannableStringBuilder spannable;
    private TextView pop_text;
    @BindView(R.id.zhu)
    TextView zhu;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.rl_collection)
    LinearLayout rlCollection;
    @BindView(R.id.rl_recode)
    LinearLayout rlRecode;
    @BindView(R.id.rl_wrong)
    LinearLayout rlWrong;
    @BindView(R.id.course_audition_framelayout)
    FrameLayout courseAuditionFramelayout;
    @BindView(R.id.course_audition_refreshLayout)
    SmartRefreshLayout courseAuditionRefreshLayout;
    @BindView(R.id.course_audition_foot)
    ClassicsFooter courseAuditionFoot;
    @BindView(R.id.course_toprl)
    RelativeLayout courseToprl;
    @BindView(R.id.course_topline_buttontext)
    TextView courseToplineButtontext;
    @BindView(R.id.course_topline_toptext)
    TextView courseToplineToptext;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;
    @BindView(R.id.course_buttonline)
    LinearLayout courseButtonline;
    @BindView(R.id.course_text)
    TextView courseText;
    @BindView(R.id.course_minute)
    LinearLayout courseMinute;
    @BindView(R.id.course_day)
    LinearLayout courseDay;
    @BindView(R.id.course_rl)
    RelativeLayout courseRl;
    @BindView(R.id.course_img)
    ImageView courseImg;
    @BindView(R.id.course_addup_minute)
    LinearLayout courseAddupMinute;
    @BindView(R.id.course_audition_rl)
    RelativeLayout courseAuditionRl;
    @BindView(R.id.activity_rl)
    RelativeLayout activityRl;
    @BindView(R.id.activity_recycler_view)
    CoordinatorLayout activityRecyclerView;
    /**
     * Rebuilt from scratch on every trial-lesson click and passed to the player as a parcelable
     * list, so it always matches the chapters of the lesson clicked last.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;
    private CourseAuditionAdapter courseAuditionAdapter;
    @BindView(R.id.course_audition_tab_text)
    RelativeLayout courseAuditionTabText;
    @BindView(R.id.course_audition_data_tab_text)
    TextView courseAuditionDataTabText;
    /**
     * Copies of the subjects of the fresh project whose name equals the saved project name. It is
     * assigned only when such a project is found; otherwise it keeps its previous value, which may
     * be null.
     */
    private List<CourseProlistBean.DataBean.SubjectListBean> listSearch;
    private NewAuditionPresenter newAuditionPresenter;
    @BindView(R.id.lin)
    LinearLayout lin;
    /**
     * Static, so it outlives this fragment instance. onActivityResult sets it when the
     * verification page reports success, and the consent button then goes straight to
     * findPersonCertInfo instead of fadada. It is reset to false once AgreeMent confirms the
     * update.
     */
    public static boolean isSeePerson = false;
    /**
     * Static handle to the agreement dialog. getPopAgreement replaces it, many callbacks dismiss
     * it through a null check, and onDestroy dismisses it so it does not stay on screen after the
     * fragment is gone.
     */
    public static AlertDialog agreedialog;

    @Override
    protected void initView(View view) {
        // Needs the bound courseAuditionNullTextb and a non-null context, so it runs here after
        // view binding rather than in a field initializer.
        settextSpnn();
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        // onResume builds another presenter, so the one made here is only used until the first
        // resume.
        newAuditionPresenter = new NewAuditionPresenter(CourseFragment.this);
        // Load-more is switched off and marked as having no more data, so the refresh layout works
        // as pull-to-refresh only.
        courseAuditionRefreshLayout.setEnableLoadMore(false);
        courseAuditionRefreshLayout.finishLoadMoreWithNoMoreData();
        courseAuditionRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (courseAuditionRecyclerView == null) {
                    return;
                }
                // The reload runs 2000 ms after the pull, and the refresh indicator is closed
                // right after getData starts the requests, not when the replies arrive. The null
                // check inside is needed because the views can be unbound during the delay.
                courseAuditionRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        if (courseAuditionRefreshLayout == null) {
                            return;
                        }
                        courseAuditionRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        Log.e("tag", "initView: " + SharedPreferencesUtil.getInstance(getContext()).getSP("phone"));
    }

    /**
     * Sends the guidance-finished request. Its NewguidanceBean reply with err 0 calls getDatas,
     * which reloads user info.
     */
    public void guidance() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Authorization", token);
        newAuditionPresenter.yindao(hashMap);
    }

    @Override
    protected void initData() {
        // The loading indicator stays up until onScuess or onFaile calls dismissLoading.
        showLoading();
        String trial = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);
        if (!TextUtils.isEmpty(trial)) {
            GsonUtil gsonUtil = new GsonUtil();
            // The stored trial list is read and its last element is taken as the current trial
            // project. For example, a saved list [A(id 5), B(id 9)] shows B's name in the tab text
            // and stores trialPid "9".
            List<LoginBean.DataBean.PListBean> list = GsonUtil.toList(trial, LoginBean.DataBean.PListBean.class);
            if (list != null && list.size() > 0) {
                String name = list.get(list.size() - 1).getName();
                int id = list.get(list.size() - 1).getId();
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, id + "");
                courseAuditionDataTabText.setText(name);
            }
        }
        courseAuditionRefreshLayout.setEnableLoadMore(false);

    }

    /**
     * Builds one TextWatcher per field and compares the captured view with edname and edIdCard to
     * choose which field's rules to apply. Both branches then fall through to the shared
     * button-enable step at the end.
     */
    private TextWatcher listener(final View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view == edname) {
                    nameFilled = s.length() > 0;
                    String nameEd = edname.getText().toString();
                    // Removes every character that is not a middle dot, a character in
                    // U+4E00–U+9FA5, an ASCII letter, a period or a bullet. For example "Li3 Ming"
                    // becomes "LiMing". setText fires afterTextChanged again, but that second pass
                    // finds nothing to strip, so it does not loop.
                    Pattern emoji = Pattern.compile("[^·\\u4E00-\\u9FA5A-Za-z.•]");
                    Matcher emojiMatcher = emoji.matcher(nameEd);
                    String f = emojiMatcher.replaceAll("");
                    if (!nameEd.equals(f)) {
                        edname.setText(f);
                        // Puts the cursor at the end, because setText would otherwise reset the
                        // caret while the user is typing.
                        edname.setSelection(f.length());
                    }
                    if (nameFilled) {
                        eliminateImg.setVisibility(View.VISIBLE);
                        // The clear icon empties the field. That setText("") runs the watcher
                        // again, which sets nameFilled to false and disables the button.
                        eliminateImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edname.setText("");
                                eliminateImg.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        eliminateImg.setVisibility(View.GONE);
                    }
                } else if (view == edIdCard) {
                    idFilled = s.length() > 0;
                    String nameEds = edIdCard.getText().toString();
                    String regStrs = "ABCGHDEFIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                    Pattern emojis = Pattern.compile(regStrs);
                    Matcher emojiMatchers = emojis.matcher(nameEds);
                    String fs = emojiMatchers.replaceAll("");
                    if (!nameEds.equals(fs)) {
                        edIdCard.setText(fs);
                        edIdCard.setSelection(fs.length());
                    }
                    // Shows the clear icon for the ID field only while it has text, the same way
                    // the name field does.
                    if (idFilled) {
                        sfEliminateImg.setVisibility(View.VISIBLE);
                        sfEliminateImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edIdCard.setText("");
                                sfEliminateImg.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        sfEliminateImg.setVisibility(View.GONE);
                    }
                }
                // Runs after either field changes and uses both flags, so typing in one field can
                // enable the button only if the other field was already non-empty.
                if (nameFilled && idFilled) {
                    btn.setEnabled(true);
                    btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    btn.setEnabled(false);
                    btn.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }

    /**
     * Routes the load by role. Without a stored interest list it opens the interest picker, and
     * because onResume calls getData again, returning from the picker retries the load. Role "1"
     * fires user info, statistics and project-list requests; role "2" fires the trial-lesson
     * request. Any other value does nothing.
     */
    public void getData() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP("like_list"))) {
            Intent intent = new Intent(getContext(), ProjectsInterestActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            // Returns early so no course request goes out without interests; the picker gets type
            // 1.
            return;
        }
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        String is_stu = SharedPreferencesUtil.getInstance(getActivity()).getSP("is_stu");
        // For role "1" three requests run in parallel: user info through getDatas, statistics
        // through analyse, and the project list through inprojList. Each reply reaches onScuess
        // independently, in any order.
        if (is_stu.equals("1")) {
            getDatas();
            newAuditionPresenter.analyse(map);
            newAuditionPresenter.inprojList(map);
            courseAuditionRl.setVisibility(View.GONE);
            activityRl.setVisibility(View.VISIBLE);
        } else if (is_stu.equals("2")) {
            String getlikeList = SharedPreferencesUtil.getInstance(getContext()).getSP("like_list");
            if (!TextUtils.isEmpty(getlikeList)) {
                GsonUtil gsonUtil = new GsonUtil();
                List<LoginBean.DataBean.PListBean> list = GsonUtil.toList(getlikeList, LoginBean.DataBean.PListBean.class);
                if (list != null && list.size() > 0) {
                    String name = list.get(list.size() - 1).getName();
                    int id = list.get(list.size() - 1).getId();
                    // A saved trial choice overrides the last interest. With no saved trial, the
                    // last interest is stored as a one-element trial list, so initData and later
                    // calls see the same project.
                    String aa = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);
                    if (!TextUtils.isEmpty(aa)) {
                        GsonUtil gsonUtilaa = new GsonUtil();
                        List<LoginBean.DataBean.PListBean> listaa = GsonUtil.toList(aa, LoginBean.DataBean.PListBean.class);
                        if (listaa != null && listaa.size() > 0) {
                            String name1 = listaa.get(listaa.size() - 1).getName();
                            int id1 = listaa.get(listaa.size() - 1).getId();
                            name = name1;
                            id = id1;
                        }

                    } else {
                        LoginBean.DataBean.PListBean pListBean = list.get(list.size() - 1);
                        List<LoginBean.DataBean.PListBean> pListBeanList = new ArrayList<>();
                        pListBeanList.add(pListBean);
                        String pl = GsonUtil.toJsonStr(pListBeanList);
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trial, pl);
                    }
                    // The chosen project id goes into both trialPid and the pid parameter, which
                    // keeps what is shown and what is requested in step.
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("pid", id);
                    SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, id + "");
                    courseAuditionDataTabText.setText(name);
                    // The reply arrives as a CourseAuditionBean. Only the trial container is made
                    // visible, so the role "1" views stay hidden.
                    newAuditionPresenter.starts(map, map1);
                    courseAuditionRl.setVisibility(View.VISIBLE);
                    activityRl.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The prefix "或拨打" is three characters long, so both spans start at index 3 and run to the
     * end, covering only the phone number. LinkMovementMethod must be set or the ClickableSpan
     * never gets touch events, and the white highlight color stops a colored flash on tap.
     */
    public void settextSpnn() {
        String string = "或拨打" + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new TextClick(), 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(spannableStringBuilder);
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
    }


    /**
     * Returns false both for a null context and when there is no active network; otherwise it
     * reports whether that network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    @OnClick({R.id.rl_collection, R.id.rl_recode, R.id.rl_wrong, R.id.retry, R.id.all, R.id.trial_retry, R.id.course_audition_data_tab_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_collection:
                goTo(LrDownloadCourseActivity.class);
                break;
            case R.id.rl_recode:
                goTo(CourseRecordActivity.class);
                break;
            case R.id.rl_wrong:
                goTo(CollectCourseActiity.class);
                break;
            // Both retry buttons show the loader and rerun getData, so the reload follows the same
            // role routing as onResume.
            case R.id.retry:
                showLoading();
                getData();
                break;
            case R.id.all:
                // data stays null until a successful project-list reply, so before that this tap
                // does nothing. The project count goes to the all-projects screen as "size".
                if (data != null) {
                    Intent intent1 = new Intent(getContext(), LRStudentAllProjectActivity.class);
                    intent1.putExtra("size", data.size());
                    startActivityForResult(intent1, 1000);
                }
                break;
            case R.id.trial_retry:
                showLoading();
                getData();
                break;
            case R.id.course_audition_data_tab_text:
                // Opens the project switcher. The new choice is picked up by getData on the next
                // onResume.
                startActivity(new Intent(getContext(), ChangeProjectActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * The empty updateDrawState does not call super, so the span draws without the default link
     * underline and color; the ForegroundColorSpan set in settextSpnn provides the color.
     * ACTION_DIAL only fills in the dialer and does not place the call.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }
    }

    /**
     * Dispatches on the reply's runtime type: trial lessons, study statistics, project list,
     * signing check, user info, guidance and the study-event reply. Every reply closes the loading
     * indicator first.
     */
    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // A null pager means the views were unbound after the request started, so no view is
        // touched.
        if (pager == null) {
            return;
        }
        if (o instanceof CourseAuditionBean) {
            CourseAuditionBean courseAuditionBean = (CourseAuditionBean) o;
            int err = courseAuditionBean.getErr();
            int code = courseAuditionBean.getError_code();
            // A negative error_code sends the user to login and finishes the host activity, but
            // the err check below still runs.
            if (code < 0) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }
            if (err == 0) {
                pager.setVisibility(View.VISIBLE);
                netLin.setVisibility(View.GONE);
                trialRetry.setVisibility(View.GONE);
                List<CourseAuditionBean.DataBean> dataBeanList = courseAuditionBean.getData();
                if (dataBeanList != null) {
                    if (dataBeanList.size() > 0) {
                        // Keeps only lessons with at least one chapter. For example, three lessons
                        // with chapter counts 2, 0 and 1 leave two rows, and the adapter positions
                        // refer to this filtered list.
                        List<CourseAuditionBean.DataBean> listad = new ArrayList<>();
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            List<CourseAuditionBean.DataBean.PlayClBean> playClBeans = dataBeanList.get(i).getPlayCl();
                            if (playClBeans != null && playClBeans.size() > 0) {
                                listad.add(dataBeanList.get(i));
                            }
                        }
                        // An empty filtered list, an empty reply and a null list all show the same
                        // empty state through noListen.
                        if (listad.size() > 0) {
                        courseAuditionNullRl.setVisibility(View.GONE);
                        courseAuditionRecyclerView.setVisibility(View.VISIBLE);
                        courseAuditionAdapter = new CourseAuditionAdapter(listad, getActivity());
                        courseAuditionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        courseAuditionRecyclerView.setAdapter(courseAuditionAdapter);
                        // Playback needs both storage permissions. Without them the
                        // AuthorityDialog is shown and no player is started.
                        courseAuditionAdapter.setEvent((dataBean, position) -> {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                videoDatas = new ArrayList<>();
                                // The chapters are read from listad at the clicked position, so
                                // the adapter has to report positions in the filtered list.
                                List<CourseAuditionBean.DataBean.PlayClBean> playClBeans = listad.get(position).getPlayCl();
                                for (int i = 0; i < playClBeans.size(); i++) {
                                    CourseAuditionBean.DataBean.PlayClBean playClBean = playClBeans.get(i);
                                    String play_name = playClBean.getPlay_name();
                                    int duration = playClBean.getPlay_duration();
                                    String teacher = playClBean.getPlay_instructor();
                                    // Duration is passed as a string both to the constructor and
                                    // to setVideoTime, and the replay id serves as the video id.
                                    HuodeVideoInfo videoChapter = new HuodeVideoInfo(play_name, playClBean.getPlay_replay_id(), duration + "", "", teacher);
                                    videoChapter.setNickname(teacher);
                                    videoChapter.setVideoTime(duration + "");
                                    videoChapter.setVideoTitle(play_name);
                                    videoChapter.setVideoId(playClBean.getPlay_replay_id());
                                    videoDatas.add(videoChapter);
                                }
                                int id = dataBean.getPlay_id();
                                String courseCode = dataBean.getPlay_replay_id();
                                int sid = dataBean.getPlay_sid();
                                String play_name = dataBean.getPlay_name();
                                int duration = dataBean.getPlay_duration();
                                // The player gets the clicked lesson's replay id and name, tag
                                // "1", type 0, and the ids as strings; videoDatas supplies the
                                // chapter list.
                                Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
                                intent.putExtra("videoId", courseCode);
                                intent.putExtra("videoTitle", play_name);
                                intent.putExtra("tag", "1");
                                intent.putExtra("title", "目录");
                                intent.putExtra("cid", "" + id);
                                intent.putExtra("sid", "" + sid);
                                intent.putExtra("type", 0);
                                intent.putParcelableArrayListExtra("videoDatas", videoDatas);
                                startActivity(intent);
                            } else {
                                new AuthorityDialog("查看学习视频", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
                            }
                        });
                        } else {
                            noListen();
                        }
                    } else {
                        noListen();
                    }
                } else {
                    noListen();
                }
            } else {
                // A non-zero err shows the failure view inside netLin through loadFail.
                loadFail();
            }
        } else if (o instanceof CourseDurationBean) {
            CourseDurationBean courseDurationBean = (CourseDurationBean) o;
            int err = courseDurationBean.getErr();
            if (err == 0) {
                int numbers = courseDurationBean.getCount();
                int day_numbers = courseDurationBean.getDay_co();
                int eo_day_numbers = courseDurationBean.getEo_day();
                if (counts != null) {

                    // count and eo_day go through DateUtil.getMin before display, while day_co is
                    // shown as it arrived.
                    int minutes = DateUtil.getMin(numbers);
                    int eoDayMinutes = DateUtil.getMin(eo_day_numbers);
                    counts.setText(String.valueOf(minutes));
                    dayCo.setText(String.valueOf(day_numbers));
                    eoDay.setText(String.valueOf(eoDayMinutes));
                    // When all three values are zero the header placeholder replaces the
                    // statistics rows. For example count 0, day_co 0, eo_day 0 shows courseToprl;
                    // day_co 1 shows the statistics.
                    if (numbers == 0 && eo_day_numbers == 0 && day_numbers == 0) {
                        courseToprl.setVisibility(View.VISIBLE);
                        courseTopline.setVisibility(View.GONE);
                        zhu.setVisibility(View.GONE);
                    } else {
                        courseToprl.setVisibility(View.GONE);
                        courseTopline.setVisibility(View.VISIBLE);
                        zhu.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (o instanceof CourseProlistBean) {
            CourseProlistBean courseProlistBean = (CourseProlistBean) o;
            int err = courseProlistBean.getErr();
            String msg = courseProlistBean.getMsg();
            int code = courseProlistBean.getError_code();
            // As with trial lessons, a negative error_code forces login, yet the err branch below
            // still runs.
            if (code < 0) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }
            if (err == 0) {
                List<String> listname = new ArrayList<>();
                List<String> listid = new ArrayList<>();
                // Stored in the field so the all-projects button can pass the project count.
                data = courseProlistBean.getData();
                if (data != null) {
                    if (data.size() > 0) {
                        pager.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        all.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        // The whole project list is saved as JSON under PROJECTLIST before the
                        // tabs are built.
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROJECTLIST, GsonUtil.toJsonStr(data));
                        CourseProlistBean.DataBean dataBean = null;
                        // A saved project choice (STUSELECTPRO) sends this through the restore
                        // path using the JSON under Constants.stu; with no choice the first
                        // project becomes the default.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO))) {
                            String trial = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.stu);
                            if (!TextUtils.isEmpty(trial)) {
                                dataBean = GsonUtil.toObj(trial, CourseProlistBean.DataBean.class);
                                String name = dataBean.getName();
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, name);
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, name);
                                List<CourseProlistBean.DataBean.SubjectListBean> subjectList = dataBean.getSubject_list();
                                // dataBean is reassigned on each pass. After the loop it is the
                                // matching project, or the last project when no name matched, and
                                // that is what gets saved under Constants.stu.
                                for (int i = 0; i < data.size(); i++) {
                                    dataBean = data.get(i);
                                    List<CourseProlistBean.DataBean.SubjectListBean> stringListSubject = data.get(i).getSubject_list();
                                    String dataName = data.get(i).getName();
                                    if (name.equals(dataName)) {
                                        listSearch = new ArrayList<>();
                                        for (int j = 0; j < stringListSubject.size(); j++) {
                                            CourseProlistBean.DataBean.SubjectListBean subjectListBeans = new CourseProlistBean.DataBean.SubjectListBean();
                                            subjectListBeans.setS_name(stringListSubject.get(j).getS_name());
                                            subjectListBeans.setS_id(stringListSubject.get(j).getS_id());
                                            subjectListBeans.setS_pid(stringListSubject.get(j).getS_pid());
                                            listSearch.add(subjectListBeans);
                                        }
                                        break;
                                    }
                                }
                                // listname and listid are cleared and rebuilt on each match, so they
                                // end up holding the subjects of the fresh project. If any saved
                                // subject is missing from it, the code falls back to the first
                                // project and stops the loop.
                                for (int i = 0; i < subjectList.size(); i++) {
                                    String SubjectName = subjectList.get(i).getS_name();
                                    int id = subjectList.get(i).getS_id();
                                    // Example: saved subjects [Math, English] and fresh project
                                    // subjects [Math, Art]. At i=0 Math is found and the lists
                                    // become [Math, Art]. At i=1 English is missing, so the lists
                                    // are rebuilt from the first project, the saved selection is
                                    // overwritten, and the loop stops.
                                    if (useList(listSearch, SubjectName)) {
                                        listname.clear();
                                        listid.clear();
                                        for (int j = 0; j < listSearch.size(); j++) {
                                            listname.add(listSearch.get(j).getS_name());
                                            listid.add(listSearch.get(j).getS_id() + "");
                                        }
                                        // The default subject is written only when none was chosen
                                        // yet, so an earlier tab choice is kept.
                                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT))) {
                                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, subjectList.get(0).getS_id() + "");
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("course", subjectList.get(0).getS_name());
                                        }
                                    } else {
                                        // The fallback replaces the selected project, subject and
                                        // download project with the first project and its first
                                        // subject.
                                        dataBean = data.get(0);
                                        List<CourseProlistBean.DataBean.SubjectListBean> subjectLists = data.get(0).getSubject_list();
                                        int id1 = data.get(0).getId();
                                        String name1 = data.get(0).getName();
                                        listname.clear();
                                        listid.clear();
                                        for (int j = 0; j < subjectLists.size(); j++) {
                                            listname.add(subjectLists.get(j).getS_name());
                                            listid.add(subjectLists.get(j).getS_id() + "");
                                        }
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, subjectLists.get(0).getS_id() + "");
                                        SharedPreferencesUtil.getInstance(getContext()).putSP("course", subjectLists.get(0).getS_name());
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, name1);
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, name1);
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECTPRO, id1 + "");
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProId, id1 + "");
                                        break;
                                    }
                                }
                            }
                        } else {
                            Log.e("tag", "onScuess:nnnn ");
                            // With no saved project the first one becomes the selection, and its
                            // id and name are written for both the course and the download keys.
                            dataBean = data.get(0);
                            int id = data.get(0).getId();
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECTPRO, id + "");
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProId, id + "");
                            String name = data.get(0).getName();
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, name);
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, name);
                            List<CourseProlistBean.DataBean.SubjectListBean> subjectList = data.get(0).getSubject_list();
                            for (int i = 0; i < subjectList.size(); i++) {
                                listname.add(subjectList.get(i).getS_name());
                                listid.add(subjectList.get(i).getS_id() + "");
                                // The check runs inside the loop but can only write on the first
                                // pass, because after that STUSELECT is no longer empty.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT))) {
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("course", subjectList.get(0).getS_name());
                                    SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, subjectList.get(0).getS_id() + "");
                                }
                            }

                        }
                        // listid and listname are parallel lists; index i gives the subject id and
                        // name for tab i.
                        List<Fragment> fragments = new ArrayList<>();
                        for (int i = 0; i < listname.size(); i++) {
                            // Each tab's fragment receives the subject id and name at index i.
                            fragments.add(new CourseTabFragment().newInstance(listid.get(i), listname.get(i)));
                        }
                        // Saves the selected project so the next reply can restore it through the
                        // STUSELECTPRO branch.
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.stu, GsonUtil.toJsonStr(dataBean));
                        CoursePagerAdapter coursePagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), fragments, listname);
                        if (pager != null) {
                            pager.setAdapter(coursePagerAdapter);
                            tab.setupWithViewPager(pager);
                        }
                        // The bar counts as fully collapsed when the offset equals minus its
                        // height. For example, height 300 and offset -300 give 0 and the solid
                        // dataBg background; any other offset uses the rounded shape.
                        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                if (appbar == null) {
                                    return;
                                }
                                if (verticalOffset + (appbar.getHeight()) == 0) {
                                    lin.setBackgroundResource(R.color.dataBg);
                                } else {
                                    lin.setBackgroundResource(R.drawable.pop_background_shape);
                                }
                            }
                        });
                        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            // Selecting a tab saves its subject name and id right away, so a later
                            // reload returns to the same tab.
                            @Override
                            public void onPageSelected(int position) {
                                String id = listid.get(position);
                                String name = listname.get(position);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("course", name);
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, id);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // Restores the saved tab by comparing the saved id string with each tab
                        // id; if none matches, the pager stays on its first page.
                        String stuselect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
                        if (!TextUtils.isEmpty(stuselect)) {
                            for (int i = 0; i < listid.size(); i++) {
                                if (stuselect.equals(listid.get(i))) {
                                    pager.setCurrentItem(i);
                                }
                            }
                        }
                    } else {
                        // An empty project list shows the empty layout and hides the pager and the
                        // all-projects button.
                        Log.e("tag", "onScuess: rrrr");
                        ll.setVisibility(View.VISIBLE);
                        all.setVisibility(View.GONE);
                        pager.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        } else if (o instanceof RegistBean) {
            // Reply to getCheckCard. With err 0 the data string is uploaded with UploadDocs, the
            // returned ContractId is signed through Extsign together with agreeId and billNos, and
            // the signing URL opens in WebViewActivity with type 2 and request 3003. err 3 shows
            // the failure panel, and err 4 closes the dialogs and hides the keyboard.
            RegistBean registBean = (RegistBean) o;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            String dataBean = registBean.getData();
            Log.e("tag", "onScuess: " + dataBean + "===" + msg + "===" + err);
            if (err == 0) {
                FaddApi.UploadDocs(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            // Any parse error in this chain is caught and dropped, so a malformed
                            // reply ends the chain without a message.
                            int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                            if (code == 0) {
                                JSONObject jsonObjectUploadDocs = com.alibaba.fastjson.JSON.parseObject(s);
                                String DocsData = jsonObjectUploadDocs.getString("data");
                                JSONObject dataUploadDocs = com.alibaba.fastjson.JSON.parseObject(DocsData);
                                String ContractId = dataUploadDocs.getString("ContractId");
                                Log.e("tag", "onResponse:billNos " + billNos);
                                FaddApi.Extsign(ContractId, agreeId, billNos, new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("tag", "onError: " + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String s) {
                                        if (com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code") == 0) {
                                            String string = com.alibaba.fastjson.JSON.parseObject(s).getString("data");
                                            Log.e("tag", "onResponse: " + string);
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("url", string);
                                            startActivityForResult(intent, 3003);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }
                }, dataBean);
            } else if (err == 3) {
                ToastUtil.showText(getContext(), msg);
                AgreeFail();
            } else if (err == 4) {
                if (alertDialogs != null) {
                    alertDialogs.dismiss();
                }
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                if (imm != null && edname != null) {
                    imm.hideSoftInputFromWindow(edname.getWindowToken(), 0); //隐藏键盘
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        } else if (o instanceof LoginBean) {
            // Reply to getDatas. It saves the user info JSON and is_help, then reads the first
            // agreement in the list. When there is one, the signing check starts; when there are
            // none, disMiss may show the guidance popup instead.
            LoginBean loginBean = (LoginBean) o;
            int err = loginBean.getErr();
            if (err == 0) {
                LoginBean.DataBean dataBeanLoin = loginBean.getData();
                if (dataBeanLoin != null) {
                    List<LoginBean.DataBean.AgreeIdAppListBean> agreeIdAppListBeanList = dataBeanLoin.getAgree_id_app_list();
                    is_help = dataBeanLoin.getIs_help();
                    String stuUserInfo = GsonUtil.toJsonStr(dataBeanLoin);
                    SharedPreferencesUtil.getInstance(getContext()).putSP("user_info", stuUserInfo);
                    if (agreeIdAppListBeanList != null) {
                        Log.e("TAG", "onClick: 课程" + agreeIdAppListBeanList.size());
                        if (agreeIdAppListBeanList.size() > 0) {
                            // Only the first agreement is used; its id, count, type and bill
                            // number feed InspectContract and getPopAgreement.
                            agreeId = agreeIdAppListBeanList.get(0).getAgr_id();
                            agr_cou = agreeIdAppListBeanList.get(0).getAgr_cou();
                            agree_type = agreeIdAppListBeanList.get(0).getType();
                            billNos = agreeIdAppListBeanList.get(0).getBill_no();
                            agreeIndex = 0;
                            if (imm != null && edname != null) {
                                imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
                            }
                            if (alertDialogs != null) {
                                alertDialogs.dismiss();
                            }
                            if (agreedialog != null) {
                                // The static reference is set to null without dismissing, so the
                                // next getPopAgreement skips its dismiss and builds a fresh
                                // dialog.
                                agreedialog = null;
                            }
                            InspectContract();
                            Log.e("tag", "onScuess: onClick");
                        } else {
                            disMiss();
                        }
                    }
                } else {
                    // A null data object is handled like an empty agreement list. A null list with
                    // non-null data does nothing.
                    disMiss();
                }
            }
        } else if (o instanceof NewguidanceBean) {
            NewguidanceBean newguidanceBean = (NewguidanceBean) o;
            int err = newguidanceBean.getErr();
            String msg = newguidanceBean.getMsg();
            // After the guidance request succeeds, user info is loaded again, which can lead into
            // the agreement check.
            if (err == 0) {
                getDatas();
            }
        } else if (o instanceof EstAddBean) {
            EstAddBean estAddBean = (EstAddBean) o;
            int err = estAddBean.getErr();
            // For role "1" onResume sends estAdd, and its success reloads the statistics through
            // analyse, so the counters refresh after every return to this screen.
            if (err == 0) {
                String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
                HashMap<String, Object> map = new HashMap<>();
                map.put("Authorization", token);
                newAuditionPresenter.analyse(map);
            }
        }
    }

    /**
     * Gets a token, stores it as access_token for fadada, then asks whether this agreement and
     * bill already have a record. A non-empty record goes to AgreeMent; an empty one opens the
     * consent dialog. Every failure only logs or is dropped silently.
     */
    public void InspectContract() {
        Log.e("tag", "InspectContract: ");
        FaddApi.regaccessToken(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onErrorregaccessToken: " + e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                try {
                    Log.e("tag", "onResponse: regaccessToken");
                    int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                    if (code == 0) {
                        JSONObject jsonObjectUploadDocs = com.alibaba.fastjson.JSON.parseObject(s);
                        String DocsData = jsonObjectUploadDocs.getString("data");
                        JSONObject dataUploadDocs = com.alibaba.fastjson.JSON.parseObject(DocsData);
                        String access_token = dataUploadDocs.getString("access_token");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("access_token", access_token);
                        FaddApi.InspectContract(agreeId + "", billNos, new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("tag", "onError: InspectContract" + e.getMessage());
                            }

                            @Override
                            public void onResponse(String s) {
                                Log.e("tag", "onResponse:查询 " + s);
                                try {
                                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(s);
                                    // Replies without a code field are ignored, so the chain stops
                                    // without any UI change.
                                    if (!jsonObject.containsKey("code")) {
                                        return;
                                    }
                                    if (com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code") == 0) {
                                        JSONArray jsonArray = com.alibaba.fastjson.JSON.parseObject(s).getJSONArray("data");
                                        if (jsonArray.size() > 0) {
                                            String bill_no = null;
                                            String view_pdf_url = null;
                                            // The loop overwrites both values on each pass, so
                                            // only the last record's bill number and PDF URL reach
                                            // AgreeMent. For example, with two records, the second
                                            // one is used.
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                JSONObject jsonObjectdj = jsonArray.getJSONObject(i);
                                                bill_no = jsonObjectdj.getString("bill_no");
                                                view_pdf_url = jsonObjectdj.getString("view_pdf_url");
                                            }
                                            FaddApi.AgreeMent(agreeId, bill_no, view_pdf_url, new StringCallback() {
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String s) {
                                                    try {

                                                        if (!jsonObject.containsKey("code")) {
                                                            return;
                                                        }
                                                        Log.e("tag", "onResponse: " + s);
                                                        int err = com.alibaba.fastjson.JSON.parseObject(String.valueOf(s)).getIntValue("err");
                                                        String msg = com.alibaba.fastjson.JSON.parseObject(String.valueOf(s)).getString("msg");
                                                        // Only err 0 together with the exact success message
                                                        // counts as success. Then the dialog closes, the
                                                        // loader is cancelled, and user info reloads, which
                                                        // can bring up the next pending agreement.
                                                        if (err == 0 && msg.equals("更新成功")) {
                                                            if (agreedialog != null) {
                                                                agreedialog.dismiss();
                                                            }
                                                            isSeePerson = false;
                                                            LoadingDialog.cancelDialogForLoading();
                                                            getDatas();
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                        } else {
                                            Log.e("tag", "onResponse: 查询else");
                                            // No record for this agreement means it is not signed
                                            // yet, so the consent dialog is shown.
                                            getPopAgreement();
                                        }

                                    }
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                } catch (Exception e) {

                }
            }

        });
    }

    /**
     * Closes both dialogs and the keyboard, then shows the new-user guidance popup only when the
     * last user-info reply had is_help equal to 2.
     */
    public void disMiss() {
        if (alertDialogs != null) {
            alertDialogs.dismiss();
        }
        if (agreedialog != null) {
            agreedialog.dismiss();
        }
        if (imm != null && edname != null) {
            imm.hideSoftInputFromWindow(edname.getWindowToken(), 0); //隐藏键盘
        }
        if (is_help == 2) {
            getPopguidance();
        }
    }

    /**
     * Compares by subject name only, ignoring ids, and returns false for a null list. For example
     * [Math, Art] with "Art" gives true and with "English" gives false.
     */
    public static boolean useList(List<CourseProlistBean.DataBean.SubjectListBean> arr, String targetValue) {
        List<String> stringList = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                stringList.add(arr.get(i).getS_name());
            }
            return stringList.contains(targetValue);
        }
        return false;
    }

    /**
     * term_type is 3 on a tablet and 4 otherwise, and is_agree_sign is always 1. A new
     * LoginPresenter is made per call, and its reply comes back as a LoginBean.
     */
    public void getDatas() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> maps = new HashMap<>();
        map.put("Authorization", token);
        if (OSUtil.isPad(getContext())) {
            maps.put("term_type", 3);
        } else {
            maps.put("term_type", 4);
        }
        maps.put("is_agree_sign", 1);
        LoginPresenter loginPresenter = new LoginPresenter(CourseFragment.this);
        loginPresenter.stuInfo(map, maps);
    }

    /**
     * Set only by a successful project-list reply and read by the all-projects button.
     */
    private List<CourseProlistBean.DataBean> data;

    /**
     * A null textOne means the views are unbound, so it returns. Role "1" shows the error inside
     * netLin and hides the pager and statistics; other roles show it in the trial empty area.
     * NetUtil decides between the offline text and the load-failed text.
     */
    @Override
    public void onFaile(String e) {
        Log.e("tag", "onFaile:bbb " + e);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        boolean isNet = NetUtil.isNetworkAvailable(getContext());
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (is_stu.equals("1")) {
            if (!isNet) {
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
            pager.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
            courseToprl.setVisibility(View.VISIBLE);
            courseTopline.setVisibility(View.GONE);
            zhu.setVisibility(View.GONE);
        } else {
            if (!isNet) {
                courseAuditionNullTexta.setText("您的网络好像出现了点问题");
                courseAuditionNullTextc.setText("点击按钮再试一下吧!");
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.net));
            } else {
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.load_fail));
                courseAuditionNullTexta.setText("数据加载失败");
                courseAuditionNullTextc.setText("请点击重试");
            }
            // The phone link is hidden on errors and shown again by noListen, so it appears only
            // for the "no trial lessons" state.
            courseAuditionNullTextb.setVisibility(View.GONE);
            courseAuditionRecyclerView.setVisibility(View.GONE);
            courseAuditionNullRl.setVisibility(View.VISIBLE);
            trialRetry.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the load-failed state in the netLin views and hides the all-projects button and the
     * pager. It is called when the trial-lesson reply has a non-zero err.
     */
    public void loadFail() {
        dismissLoading();
        all.setVisibility(View.GONE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
    }

    /**
     * Empty trial state: the empty image and text, with the dial link visible and the retry button
     * hidden.
     */
    public void noListen() {
        Log.e("tag", "noListen: ");
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionRecyclerView.setVisibility(View.GONE);
        courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.course_audition_null_img));
        courseAuditionNullTexta.setText("暂无试听课，可尝试切换项目");
        courseAuditionNullTextc.setText("了解更多课程");
        courseAuditionNullTextb.setVisibility(View.VISIBLE);
        trialRetry.setVisibility(View.GONE);
    }

    //新手引导弹窗
    public void getPopguidance() {
        // imm is kept in the field so later dialogs can hide the keyboard through edname's window
        // token.
        imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        View view1 = View.inflate(getContext(), R.layout.course_guidance_pop, null);
        // The popup is built once, the first time, and reused on later calls.
        if (popupWindow1 == null) {
            popupWindow1 = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(false);
        // A background drawable is set along with focus, so the popup can take touches and key
        // events while outside touches stay off.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setAnimationStyle(R.style.pop_shop_anim);
        popupWindow1.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        RelativeLayout yidaoRls = view1.findViewById(R.id.yidao_rl);
        ImageView xysb = view1.findViewById(R.id.guidance_xyb_img);
        RelativeLayout yidaoRlbs = view1.findViewById(R.id.yidao_rlb);
        ImageView btnImg = view1.findViewById(R.id.guidance_btn);
        // The first page's image switches to the second page; the second page's button reports the
        // guidance as finished and closes the popup.
        xysb.setOnClickListener(v -> {
            yidaoRls.setVisibility(View.GONE);
            yidaoRlbs.setVisibility(View.VISIBLE);
        });
        btnImg.setOnClickListener(v -> {
            guidance();
            popupWindow1.dismiss();

        });
        // The window dims to 0.3 while the popup shows and goes back to full opacity on dismiss,
        // whichever way it closes.
        popupWindow1.setOnDismissListener(() -> backgroundAlphas(1f));
        if (popupWindow1.isShowing()) {
            backgroundAlphas(0.3f);
        }
    }

    /**
     * Changes the alpha of the whole host window and adds FLAG_DIM_BEHIND; callers must restore
     * 1f, which popupWindow1's dismiss listener does.
     */
    public void backgroundAlphas(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Filled from the certificate lookup in findPersonCertInfo, then sent by getCheckCard and used
     * to prefill the signing dialog fields.
     */
    private String person_name;
    private String id_card;

    /**
     * Sends the name, ID number and agreement id, and returns silently if the presenter is not yet
     * created. The reply is handled as a RegistBean in onScuess.
     */
    public void getCheckCard() {
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        if (newAuditionPresenter == null) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        map.put("name", person_name);
        map.put("id_card", id_card);
        map.put("agr_id", agreeId);
        newAuditionPresenter.checkCard(hashMap, map);
    }

    /**
     * Agreement count from the first user-info agreement; the consent click switches the signing
     * dialog to its failure panel when it is 3 or more.
     */
    private int agr_cou;
    /**
     * Bill number of the first agreement, passed to InspectContract and Extsign.
     */
    private String billNos;
    private int agreeId;//协议id
    private List<Integer> agreeList;
    private int agree_type;//协议类型
    private AlertDialog alertDialogs;
    private InputMethodManager imm;
    private TextView login_dialog_btext;
    private Button consentBtn;
    private ProgressBar loadingText;
    /**
     * 2 allows disMiss to show the guidance popup.
     */
    private int is_help;
    private int agreeIndex;

    /**
     * Builds the non-cancelable consent dialog whose text names the agreement by type and links to
     * it through TextClicks. The consent button checks permissions and starts signing. Screen on,
     * screen off and unlock all close the dialog.
     */
    public void getPopAgreement() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.course_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        // Closes any dialog still showing before the static reference is replaced.
        if (agreedialog != null) {
            agreedialog.dismiss();
        }
        // A new dialog on every call, so it shows this view and belongs to the current activity.
        agreedialog = builder.create();
        loadingText = view.findViewById(R.id.loading_progressBar);
        consentBtn = view.findViewById(R.id.login_Dialog_consent_btns);
        login_dialog_btext = view.findViewById(R.id.login_Dialog_btext);
        TextView text = view.findViewById(R.id.login_Dialog_atexts);
        text.setText("");
        //协议类型 1班型协议，2高阶班型协议
        Log.e("tag", "getPopAgreement: " + agree_type);
        // Only types 1 and 2 fill the text; any other type leaves it empty.
        if (agree_type == 1) {
            if (agreedialog != null) {
                agreedialog.dismiss();
            }
            // The "a " prefix covers indices 0–1 and the opening bracket sits at 2, so each span
            // starts at 3, right after it, and ends at the closing bracket: 13 here and 15 for the
            // title two characters longer below. Changing a title means updating both numbers.
            spannable = new SpannableStringBuilder("a " + "《星河教育平台班型协议》");
            spannable.append("主要用来约定学员与星河教育科技有限公司权利与义务。");
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(Color.BLACK);
            spannable.setSpan(colorSpans, 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        } else if (agree_type == 2) {
            if (agreedialog != null) {
                agreedialog.dismiss();
            }
            spannable = new SpannableStringBuilder("a " + "《星河教育平台高阶班型协议》");
            spannable.append("主要用来约定学员与星河教育科技有限公司权利与义务。");
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(Color.BLACK);
            spannable.setSpan(colorSpans, 3, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        }

        // 监听屏幕状态，亮屏、熄屏、解锁时都关闭弹窗
        ScreenListenerUtils screenListener = new ScreenListenerUtils(getActivity());
        // A new screen listener is registered on each call. Every screen state closes the dialog,
        // and screen-on also resets the text to the last built spannable.
        screenListener.begin(new ScreenListenerUtils.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                if (text != null) {
                    Log.e("tag", "onScreenOn: " + String.valueOf(spannable));
                    text.setText(spannable);
                }
                Log.e("TAG", "onScreenOff: 屏幕打开了");

            }

            @Override
            public void onScreenOff() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }

                Log.e("TAG", "onScreenOff: 屏幕关闭了");

            }

            @Override
            public void onUserPresent() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 解锁了");
            }

        });

        // Needs camera and both storage permissions. Otherwise it requests all three with request
        // code 1228 and does nothing else.
        consentBtn.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                // The loader shows on every permitted tap, but signing starts only when
                // OtherUtils.isFastClicks returns true.
                LoadingDialog.showDialogForLoading(getActivity());
                if (OtherUtils.isFastClicks()) {
                    if (isSeePerson) {
                        findPersonCertInfo();
                    } else {
                        fadada();
                    }
                }
                // With three or more agreements this runs after signing has started; AgreeFail
                // returns right away if the signing dialog views were never bound.
                if (agr_cou >= 3) {
                    Log.e("TAG", "getPopAgreement: 90909090");
                    AgreeFail();
                }
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1228);
            }
        });
        // The window animation and transparent background are set after show, once the dialog has
        // a window.
        if (!agreedialog.isShowing()) {
            agreedialog.show();
        }
        agreedialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        Objects.requireNonNull(agreedialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Registers an account using the access_token saved by InspectContract, then saves ver_url,
     * transactionNo and customer_id. start 1 first gets a personal verification URL, decodes it
     * and overwrites ver_url and transactionNo; start 2 goes straight to findPersonCertInfo; any
     * other value shows msg.
     */
    public void fadada() {
        FaddApi.regAccount(SharedPreferencesUtil.getInstance(getContext()).getSP("access_token"), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onErroraccess_token: " + e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                try {


                    Log.e("tag", "onResponseregAccount: " + s);
                    // Replies without a code are ignored, which leaves the loader on screen.
                    if (!com.alibaba.fastjson.JSON.parseObject(s).containsKey("code")) {
                        return;
                    }
                    String msg = com.alibaba.fastjson.JSON.parseObject(s).getString("msg");
                    int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                    if (code == 0) {
                        JSONObject jsonObjectdz = com.alibaba.fastjson.JSON.parseObject(s);
                        String dataZh = jsonObjectdz.getString("data");
                        JSONObject dataZx = com.alibaba.fastjson.JSON.parseObject(dataZh);
                        String customer_id = dataZx.getString("customer_id");
                        int start = dataZx.getIntValue("start");
                        String transactionNo = dataZx.getString("trans");
                        String ver_url = dataZx.getString("ver_url");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", ver_url);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transactionNo);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("customer_id", customer_id);
                        SharedPreferencesUtil.getInstance(getContext()).getSP("transactionNo");
                        if (start == 1) {
                            FaddApi.getAuthPersonurl(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.e("tag", "onErrord: " + e.getMessage());
                                }

                                @Override
                                public void onResponse(String s) {
                                    try {
                                        if (!com.alibaba.fastjson.JSON.parseObject(s).containsKey("code")) {
                                            return;
                                        }
                                        int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                                        if (code == 0) {
                                            String d = com.alibaba.fastjson.JSON.parseObject(s).getString("data");
                                            String urls = com.alibaba.fastjson.JSON.parseObject(d).getString("url");
                                            String transactionNos = com.alibaba.fastjson.JSON.parseObject(d).getString("transactionNo");
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transactionNos);
                                            // The URL is saved only after FaddApi.decode, because
                                            // findPersonCertInfo reads ver_url from storage to
                                            // open the page.
                                            String url = FaddApi.decode(urls);
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", url);
                                            findPersonCertInfo();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else if (start == 2) {
                            findPersonCertInfo();
                        } else {
                            ToastUtil.showText(getContext(), msg);
                        }

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3002 comes from the verification web page, and result 3001 with results 1 marks
        // verification as done for the next consent tap.
        if (requestCode == 3002 & resultCode == 3001) {
            int results = data.getIntExtra("results", 0);
            if (results == 1) {
                isSeePerson = true;
            }
        }
        if (requestCode == 3003 & resultCode == 3004) {
            data.getIntExtra("results", 0);
        }
    }


    /**
     * Reads ver_url once, before the request, so any URL fadada saves has to be stored before this
     * call. code 2 opens the verification page; code 0 stores the name and ID, applies for a
     * certificate and then calls getCheckCard, and certificate code 5 opens the verification page
     * too.
     */
    public void findPersonCertInfo() {
        String ver_url = SharedPreferencesUtil.getInstance(getContext()).getSP("ver_url");
        FaddApi.findPersonCertInfo(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                Log.e("tag", "onResponse: " + s);
                try {
                    if (!com.alibaba.fastjson.JSON.parseObject(s).containsKey("code")) {
                        return;
                    }
                    int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                    if (code == 2) {
                        if (agreedialog != null) {
                            agreedialog.dismiss();
                        }
                        LoadingDialog.cancelDialogForLoading();
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("url", ver_url);
                        // Request 3002 pairs with onActivityResult, which sets isSeePerson when
                        // the page returns results 1.
                        startActivityForResult(intent, 3002);
                    } else if (code == 0) {
                        String data = com.alibaba.fastjson.JSON.parseObject(s).getString("data");
                        String transaction_no = com.alibaba.fastjson.JSON.parseObject(data).getString("transaction_no");
                        person_name = com.alibaba.fastjson.JSON.parseObject(data).getString("person_name");
                        id_card = com.alibaba.fastjson.JSON.parseObject(data).getString("id_card");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("transaction_no", transaction_no);
                        FaddApi.ApplyCert(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("tag", "onError: " + e.getMessage());
                            }

                            @Override
                            public void onResponse(String s) {
                                Log.e("tag", "onResponse: " + s);
                                if (!com.alibaba.fastjson.JSON.parseObject(s).containsKey("code")) {
                                    return;
                                }
                                int code = com.alibaba.fastjson.JSON.parseObject(s).getIntValue("code");
                                if (code == 0) {
                                    getCheckCard();
                                } else if (code == 5) {
                                    String msg = com.alibaba.fastjson.JSON.parseObject(s).getString("msg");
                                    if (agreedialog != null) {
                                        agreedialog.dismiss();
                                    }
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("tag", "onResponse: " + ver_url);
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("url", ver_url);
                                    startActivityForResult(intent, 3002);
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
                Log.e("tag", "onResponse: " + s);
            }
        });
    }

    /**
     * A new presenter is created on each resume. Role "1" also sends estAdd, whose reply refreshes
     * statistics; then getData reloads the screen for the current role.
     */
    @Override
    public void onResume() {
        super.onResume();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        newAuditionPresenter = new NewAuditionPresenter(CourseFragment.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        String stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (stu.equals("1")) {
            newAuditionPresenter.estAdd(map);
        }
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("tag", "onPause: ");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("tag", "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("tag", "onDestroy: ");
        // agreedialog is static, so it is dismissed here to keep it from showing after the
        // fragment is destroyed.
        if (agreedialog != null) {
            agreedialog.dismiss();
        }
        if (alertDialogs != null) {
            alertDialogs.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("tag", "onDestroyView: ");
    }

    /**
     * Kept so the guidance popup is built only once.
     */
    private PopupWindow popupWindow1;
    private PopWindowView popupWindow;

    /**
     * Builds the bottom identity dialog and stores its views in fields that AgreeFail,
     * Agreesuccess and the TextWatcher use. The name and ID fields start with the values from the
     * certificate lookup.
     */
    public void getPopRatifyAnAccord() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ratify_an_accord_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        alertDialogs = builder.create();
        btn = view.findViewById(R.id.pop_btn);
        imgBtn = view.findViewById(R.id.pop_imgBtn);
        eliminateImg = view.findViewById(R.id.pop_eliminate_img);
        sfEliminateImg = view.findViewById(R.id.pop_sf_eliminate);
        ImageView succeedImg = view.findViewById(R.id.pop_succeed_img);
        ImageView fallImg = view.findViewById(R.id.pop_fall_img);
        pop_naneRl = view.findViewById(R.id.pop_naneRl);
        pop_pswdRl = view.findViewById(R.id.pop_pswdRl);
        pop_succeed_rl = view.findViewById(R.id.pop_succeed_Rl);
        pop_fall_rl = view.findViewById(R.id.pop_fall_Rl);
        TextView fallText = view.findViewById(R.id.pop_fall_text);
        TextView succeedText = view.findViewById(R.id.pop_succeed_text);
        TextView fall_texts = view.findViewById(R.id.pop_fall_texts);
        pop_text = view.findViewById(R.id.pop_text);
        edname = view.findViewById(R.id.pop_name_ed);
        edIdCard = view.findViewById(R.id.pop_ed);
        pop_text.setText("签署协议");
        edname.setText(person_name);
        edIdCard.setText(id_card);
        // Focus shows the field's clear icon and losing focus hides it; every change also closes
        // the consent dialog if it is open.
        edname.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                if (agreedialog != null) {
                    Log.e("tag", "getPopRatifyAnAccord: s");
                    agreedialog.dismiss();
                }
                eliminateImg.setVisibility(View.VISIBLE);
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
            } else {
                eliminateImg.setVisibility(View.GONE);
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
            }
        });
        edIdCard.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                sfEliminateImg.setVisibility(View.VISIBLE);
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
            } else {
                sfEliminateImg.setVisibility(View.GONE);
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
            }
        });
        // NetTwoUtil returns 1 for no network, which shows a toast; 0 or 2 closes this dialog and
        // reloads user info.
        imgBtn.setOnClickListener(v -> {
            int ac = NetTwoUtil.getNetWorkStart(getActivity());
            Log.e("TAG", "onViewClicked: ==-=-=" + ac);
            if (ac == 1) {
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else {//联网了
                if (ac == 0 || ac == 2) {
                    alertDialogs.dismiss();
                    getDatas();
                }
            }
            if (agreedialog != null) {
                agreedialog.dismiss();
            }
        });
        String string1 = "请拨打" + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(string1);
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.databule)), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fallText.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder1.setSpan(new TextClickss(), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fallText.setText(spannableStringBuilder1);
        fallText.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ac = NetTwoUtil.getNetWorkStart(getActivity());
                Log.e("TAG", "onViewClicked: ==-=-=" + ac);

                if (ac == 1) {
                    //没网络
                    ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                } else {//联网了
                    // Checks the name before the ID. A name must have at least two characters, and
                    // the ID must be 15 digits, 18 digits, or 17 digits followed by X or x; for
                    // example a 17-digit string ending in "x" passes.
                    if (ac == 0 || ac == 2) {
                        String name = edname.getText().toString();
                        String idCard = edIdCard.getText().toString().trim();
                        String regEx = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
                        if (name.length() < 2) {
                            Toast.makeText(getActivity(), "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!idCard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)")) {
                            Toast.makeText(getActivity(), "请输入18位或15位身份证号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }
        });
        // The layout is set only on the first show: bottom gravity, full width, content height, no
        // decor padding, and the slide animation.
        if (!alertDialogs.isShowing()) {
            alertDialogs.show();
            Window window = alertDialogs.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.white);
            alertDialogs.getWindow().setBackgroundDrawable(null);
        }
        // Runs even when the dialog was already showing, leaving the window background
        // transparent.
        Objects.requireNonNull(alertDialogs.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Same as backgroundAlphas, except it fails fast through requireNonNull when the fragment has
     * no activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Same behavior as TextClick, for the failure panel's phone text; it only opens the dialer
     * with the number filled in.
     */
    private class TextClickss extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }
    }

    /**
     * Returns when the signing dialog was never built. Otherwise it switches to the failure panel
     * and turns the button into a dial action that stays enabled.
     */
    public void AgreeFail() {
        if (pop_succeed_rl == null) {
            return;
        }
        pop_succeed_rl.setVisibility(View.GONE);
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_fall_rl.setVisibility(View.VISIBLE);
        pop_text.setText("认证失败");
        btn.setText("拨打电话");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
    }

    /**
     * Switches to the success panel. The button then reloads user info while there is a network,
     * and the empty listener on the success panel takes its taps.
     */
    public void Agreesuccess() {
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_succeed_rl.setVisibility(View.VISIBLE);
        pop_fall_rl.setVisibility(View.GONE);
        btn.setText("立刻学习");
        pop_text.setText("认证成功");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ac = NetTwoUtil.getNetWorkStart(getActivity());
                Log.e("TAG", "onViewClicked: ==-=-=" + ac);

                if (ac == 1) {
                    //没网络
                    ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                } else {//联网了
                    if (ac == 0 || ac == 2) {
                        Log.e("TAG", "onClick: 111111111");
                        getDatas();
                    }
                }
            }
        });
        pop_succeed_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
    }

    /**
     * Draws the agreement title underlined. A tap closes both dialogs and opens AgreementActivity
     * with the agreement id and type under request 100, but only when NetTwoUtil reports 0 or 2; 1
     * shows the offline toast.
     */
    private class TextClicks extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(true); //为了设置超链接文本样式
        }

        @Override
        public void onClick(View widget) {
            int ac = NetTwoUtil.getNetWorkStart(getActivity());

            if (ac == 1) {
                //没网络
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (ac == 0 || ac == 2) {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                if (alertDialogs != null) {
                    alertDialogs.dismiss();
                }
                Log.e("------->", "点击了");
                // Checks the class field text, not the local TextView built in getPopAgreement.
                if (text != null) {
                    Log.e("tag", "onClick: " + spannable.toString());
                    text.setText("");
                }
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("agreeId", agreeId);
                intent.putExtra("agree_type", agree_type);
                startActivityForResult(intent, 100);
            }
        }
    }
}
