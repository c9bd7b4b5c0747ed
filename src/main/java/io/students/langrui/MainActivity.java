/*
 * Launch screen that decides where the user goes next. On first run, a stored "yinsi" of 0 brings
 * up an agreement dialog: declining finishes the activity, and accepting saves yinsi=1 and
 * continues. Continuing sets the hotline text, asks MainFragmentPresenter for update data, and
 * after a two-second timer checks the stored token. Without a token it opens LoginActivity; with
 * one it calls LoginPresenter.stuInfo. onScuess saves update or user data to SharedPreferences and
 * routes by is_stu, count_order and is_select, while onFaile repeats that routing from the values
 * saved on an earlier run.
 */
package io.students.langrui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import io.students.langrui.activity.UserAgreementActivity;
import io.students.langrui.activity.WebViewActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.presenter.main.MainFragmentPresenter;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.OSUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.UpdateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 启动页
 */
public class MainActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Bound by ButterKnife and filled in initPresenter with the after-sales hotline.
     */
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void iView() {
        ImmersionBar.with(this).transparentStatusBar()//透明状态栏，不写默认透明色
                .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .fitsSystemWindows(false)    //设置子view是否距离顶部和底部一定的距离，默认false
                .init();  //必须调用方可沉浸式

    }

    /**
     * Builds the stuInfo call: the stored token goes into the first map under "Authorization", and
     * the body carries term_type 3 on a tablet (OSUtil.isPad) or 4 otherwise, plus is_agree_sign
     * 1. It is reached only from haslogin after a non-empty token was found.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Authorization", token);
        Map<String, Object> requestBody = new HashMap<>();
        if (OSUtil.isPad(this)) {
            requestBody.put("term_type", 3);
        } else {
            requestBody.put("term_type", 4);
        }
        requestBody.put("is_agree_sign", 1);

        // A new LoginPresenter is created on every call and given this activity as its view.
        LoginPresenter loginPresenter = new LoginPresenter(this);
        loginPresenter.stuInfo(hashMap, requestBody);

    }

    @Override
    protected void InitializationData() {
        // A stored value of 0 shows the agreement dialog. Any other value skips it and calls
        // initPresenter(false), so BaseApp.initAbs runs only on the path through the dialog's
        // consent button.
        int yinsi = SharedPreferencesUtil.getInstance(this).getIntSP("yinsi");

        if (yinsi == 0) {//提示用户协议和隐私政策
            getPop();
        } else {
            initPresenter(false);
        }


    }

    /**
     * Used only by the consent button; passing true makes BaseApp.initAbs run right after the user
     * agrees.
     */
    private void initPresenter() {
        initPresenter(true);
    }

    /**
     * Kept as a field so onDestroy can cancel it; it stays null if the user never gets past the
     * agreement dialog.
     */
    private CountDownTimer countDownTimer;

    /**
     * Order of steps: hotline text, then the update request, then the timer whose onFinish calls
     * haslogin.
     */
    private void initPresenter(boolean isFirstIn) {

        if (isFirstIn) {
            BaseApp.initAbs();
        }

        // A stored "fourphone" number takes priority; when it is empty or missing, Constants.PHONE
        // is shown.
        String mPhone = SharedPreferencesUtil.getInstance(this).getSP("fourphone");
        if (!TextUtils.isEmpty(mPhone)) {
            phone.setText("售后服务热线:" + mPhone);
        } else {
            phone.setText("售后服务热线:" + Constants.PHONE);
        }


        MainFragmentPresenter mainFragmentPresenter = new MainFragmentPresenter(this);
        // Started before the timer; its UpdateBean result is only written to preferences in
        // onScuess, so navigation never waits on it.
        mainFragmentPresenter.update();

        // 2000 ms total with 1000 ms ticks. onTick does nothing, so this only delays haslogin by
        // about two seconds; onDestroy cancels it.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                haslogin();
            }
        };
        countDownTimer.start();
    }

    public void getPop() {
        final View popupWindowView;
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        popupWindowView = LayoutInflater.from(MainActivity.this).inflate(R.layout.login_new_dialog_agreement, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(popupWindowView);
        builder.setCancelable(false);//点击空白处不会消失
        AlertDialog mDialog = builder.create();

        Button login_Dialog_consent_btn = popupWindowView.findViewById(R.id.login_Dialog_consent_btn);


        TextView login_Dialog_disagree_btn = popupWindowView.findViewById(R.id.login_Dialog_disagree_btn);
        //设置下划线
        login_Dialog_disagree_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        login_Dialog_disagree_btn.getPaint().setAntiAlias(true);

        TextView login_Dialog_text = popupWindowView.findViewById(R.id.login_Dialog_text);

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // The span offsets below index into this exact text, so any edit to it must recompute
        // them.
        spannable.append("亲爱的用户，感谢您信任并使用星辰学员系统App,我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。");

        //协议
        ClickableSpan agreementSpan = new ClickableSpan() {
            //点击事件
            @Override
            public void onClick(View widget) {
                // The cast holds because these spans are attached only to login_Dialog_text.
                Log.e("------->", "点击了sss" + ((TextView) widget).getText().toString());
                Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }

            /*绘制文字样式，可自己项目中自由设置。
             * 例如设置颜色和是否有下划线*/
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour comes from R.color.dataApp; drawing goes through super first so the
                // default link styling is applied and then overridden.
                ds.setColor(getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);//是否有下划线
            }

        };

        //隐私
        ClickableSpan privacySpan = new ClickableSpan() {
            //点击事件
            @Override
            public void onClick(View widget) {
                Log.e("------->", "点击了xxx" + ((TextView) widget).getText().toString());
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
            }

            /*绘制文字样式，可自己项目中自由设置。
             * 例如设置颜色和是否有下划线*/
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.dataApp));
                ds.setUnderlineText(true);//是否有下划线
            }

        };


        // Offsets are character indexes with an exclusive end. 《 of 《用户协议》 sits at 35 and 》 at 40,
        // hence 35 to 41. 《隐私政策》 runs from 42 to 47, hence 42 to 48.
        spannable.setSpan(agreementSpan, 35, 41, 0);
        spannable.setSpan(privacySpan, 42, 48, 0);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // neither link would open its activity.
        login_Dialog_text.setMovementMethod(LinkMovementMethod.getInstance());//必须设置
        login_Dialog_text.setText(spannable, TextView.BufferType.SPANNABLE);

        // Declining closes the app screen without saving "yinsi", so the same dialog appears on
        // the next launch.
        login_Dialog_disagree_btn.setOnClickListener(v -> {

            mDialog.dismiss();
            finish();

        });

        // "yinsi" is saved before initPresenter runs, so later launches skip the dialog and take
        // the initPresenter(false) path.
        login_Dialog_consent_btn.setOnClickListener(v -> {
            SharedPreferencesUtil.getInstance(MainActivity.this).putSP("yinsi", 1);
            initPresenter();
            mDialog.dismiss();
        });

        mDialog.show();
        Window window = mDialog.getWindow();
        // Clears the default dialog background so only the inflated layout is drawn;
        // requireNonNull throws if getWindow returns null.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * An empty or missing token opens LoginActivity and closes this screen. Otherwise getData
     * runs, and this screen stays open until onScuess or onFaile routes onward.
     */
    public void haslogin() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash stops the timer, so nothing is opened or requested after it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * requestWindowFeature only takes effect before content is added, so this method has to run
     * before the layout is set.
     */
    @Override
    public int getActivityLayoutId() {
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main;
    }

    @Override
    public void onScuess(Object o) {
        // Handles two result types: UpdateBean from the update request and LoginBean from stuInfo.
        // Anything else is ignored.
        if (o instanceof UpdateBean) {
            UpdateBean bean = (UpdateBean) o;
            UpdateBean.InfoBean info = bean.getInfo();
            String highVer = info.getHighVer();
            String versionName = UpdateUtil.getInstance().getVersionName(this);
            String highVerUrl = info.getHighVerUrl();
            // With no highVer, none of the three update keys is written and the previous values
            // remain.
            if (highVer != null) {
                // Stored as text: a negative value means the installed version is lower, e.g.
                // "1.0.9" against "1.0.10".
                int i = UpdateUtil.getInstance().compareVersion(versionName, highVer);
                SharedPreferencesUtil.getInstance(this).putSP("update", i + "");
                // The download URL and the whole info object as JSON are kept next to the
                // comparison result for later screens.
                SharedPreferencesUtil.getInstance(this).putSP("highVersionsUrl", highVerUrl);
                SharedPreferencesUtil.getInstance(this).putSP(Constants.UPDATEANDROID, GsonUtil.toJsonStr(info));
            }
        } else if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            int err = loginBean.getErr();
            String msg = loginBean.getMsg();
            if (loginBean.getError_code() < 0) {//身份过期
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            // err 0 marks success; any other value only shows msg in a toast, and the user stays
            // on this screen.
            if (err == 0) {
                LoginBean.DataBean data = loginBean.getData();
                if (data != null) {
                    int is_stu = data.getIs_stu();
                    int is_select = data.getIs_select();
                    int is_help = data.getIs_help();
                    // is_help is stored with the int overload, while stu_id, is_stu and the guide
                    // flag are stored as text, so readers must use the matching getter.
                    SharedPreferencesUtil.getInstance(this).putSP("is_help", is_help);
                    String like_pid = data.getLike_pid();//兴趣项目id

                    String token = data.getToken();
                    LoginBean.DataBean.UserBean user = data.getUser();//用户信息
                    String stu_phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int count_order = data.getCount_order();
                    int fagliv = data.getFagliv();// 是否展示引导页
                    SharedPreferencesUtil.getInstance(this).putSP(Constants.SHOWdirect, fagliv + "");
                    // The token returned here replaces the stored one, so the next launch uses it
                    // in getData.
                    SharedPreferencesUtil.getInstance(this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(this).putSP("stu_id", stu_id + "");
                    SharedPreferencesUtil.getInstance(this).putSP("inte_pid", like_pid + "");
                    List<LoginBean.DataBean.PListBean> p_list = data.getP_list();
                    // The whole DataBean is saved as JSON under user_info; onFaile reads it back
                    // to route the user when a later request fails.
                    SharedPreferencesUtil.getInstance(this).putSP("user_info", GsonUtil.toJsonStr(data));
                    String pListJson = new Gson().toJson(p_list);
                    String like_list = SharedPreferencesUtil.getInstance(this).getSP("like_list");
                    // trialPid gets the id of the last p_list entry, for example ids 3, 7 and 9
                    // store "9"; an empty list leaves any earlier value in place.
                    if (p_list.size() > 0) {
                        SharedPreferencesUtil.getInstance(this).putSP(Constants.trialPid, p_list.get(p_list.size() - 1).getId() + "");
                    }
                    // like_list is written only when nothing is stored yet, so a list saved
                    // earlier is not overwritten by the server's p_list.
                    if (TextUtils.isEmpty(like_list)) {
                        SharedPreferencesUtil.getInstance(this).putSP("like_list", pListJson);
                    }
                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", is_stu + "");
                    Log.e("tag", "onFailess: " + is_stu);
                    // is_stu 1 opens TabHomeActivity. For is_stu 2, count_order > 0 opens
                    // TabHomeActivity with tab 3, otherwise is_select 1 opens
                    // ProjectsInterestActivity with type 1 and is_select 2 opens TabHomeActivity.
                    // Any other combination leaves this screen showing.
                    if (is_stu == 1) {
                        startActivity(new Intent(this, TabHomeActivity.class));
                        finish();
                    } else if (is_stu == 2) {

                        if (count_order > 0) {//是老学员
                            Intent intent = new Intent(this, TabHomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 1) {//未选择关注的项目

                            Intent intent = new Intent(this, ProjectsInterestActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 2) {//已经选择了关注的项目
                            startActivity(new Intent(this, TabHomeActivity.class));
                            finish();
                        }

                    }
                }


            } else {
                ToastUtil.showText(this, msg);
            }

        }

    }

    @Override
    public void onFaile(String str) {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        if (!TextUtils.isEmpty(token)) {
            String is_stu = SharedPreferencesUtil.getInstance(this).getSP("is_stu");
            Log.e("tag", "onFaile: " + is_stu);
            if (is_stu.equals("1")) {
                startActivity(new Intent(this, TabHomeActivity.class));
                finish();
            } else if (is_stu.equals("2")) {
                // user_info is written by onScuess on a successful stuInfo, so it is absent if no
                // such response was ever received on this install.
                String user_info = SharedPreferencesUtil.getInstance(this).getSP("user_info");
                if (!TextUtils.isEmpty(user_info)) {
                    GsonUtil gsonUtil = new GsonUtil();
                    LoginBean.DataBean dataBean = gsonUtil.toObj(user_info, LoginBean.DataBean.class);
                    // When the stored JSON yields no DataBean, no activity is started and this
                    // screen stays open.
                    if (dataBean != null) {
                        int count_order = dataBean.getCount_order();
                        int is_select = dataBean.getIs_select();
                        if (count_order > 0) {//是老学员

                            Intent intent = new Intent(this, TabHomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 1) {

                            Intent intent = new Intent(this, ProjectsInterestActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if (is_select == 2) {
                            startActivity(new Intent(this, TabHomeActivity.class));
                            finish();
                        }


                    }

                } else {
                    // A token without saved user_info sends the user to log in again.
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }

            }

        } else {
            // Without a stored token there is nothing to fall back on, so the user is sent to
            // LoginActivity.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }


    }
}
