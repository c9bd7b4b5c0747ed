/*
 * Runs a login screen with two modes: phone plus password (type 1) and phone plus verification
 * code (type 2). After the server accepts the user, it routes them to the next screen. Text
 * watchers on the two input fields set shared flags that enable the login button, and
 * onViewClicked handles every tap. Requests go through the LoginPresenter built in
 * InitializationData, and every reply arrives in onScuess, which tells replies apart by bean
 * class. A HasRegistBean from the registration check starts the resend countdown and requests a
 * code, a RegistBean answers that code request, and a LoginBean carries the session, which is
 * saved to shared preferences before the next screen is chosen.
 */
package io.students.langrui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.students.langrui.R;
import io.students.langrui.activity.UserAgreementActivity;
import io.students.langrui.activity.WebViewActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.bean.course.HasRegistBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.MD5Utils;
import io.students.langrui.util.NetTwoUtil;
import io.students.langrui.util.OSUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements Contract.BaseView {

    @BindView(R.id.login_user)
    TextView loginUser;
    @BindView(R.id.verf_login)
    TextView verfLogin;
    @BindView(R.id.login_ed)
    EditText loginEd;
    @BindView(R.id.login_eliminate)
    ImageView loginEliminate;
    @BindView(R.id.login_imgs)
    TextView loginImgs;
    @BindView(R.id.login_codeDemo_ed)
    EditText loginCodeDemoEd;
    @BindView(R.id.ch_pws)
    CheckBox chPws;
    @BindView(R.id.login_forget_password)
    TextView loginForgetPassword;
    @BindView(R.id.get_verf)
    TextView getVerf;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.regist_lin)
    LinearLayout registLin;
    @BindView(R.id.call_phone)
    TextView call_phone;
    @BindView(R.id.login_request)
    TextView loginRequest;
    @BindView(R.id.login_protocol)
    TextView loginProtocol;
    @BindView(R.id.login_wire_codeDemo)
    View loginWireCodeDemo;
    @BindView(R.id.login_img)
    TextView loginImg;
    @BindView(R.id.login_sum)
    TextView loginSum;
    @BindView(R.id.login_wire)
    View loginWire;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.login_policy)
    TextView loginPolicy;
    /**
     * 登录方式 1 账号密码登录（默认）  2 验证码登录
     */
    int type = 1;

    /**
     * Each flag is true while its field is non-empty. Both flags are written only by the shared
     * text watcher, and the login button is enabled only while both are true.
     */
    private boolean phoneFilled, codeFilled;

    /**
     * Holds the hotline label, so the clickable span can cover only the number part.
     */
    private SpannableStringBuilder spannable;
    private String hotlineText;
    private LoginPresenter loginPresenter;
    /**
     * Countdown for resending a code. It is created on each successful registration check and
     * cancelled in onDestroy.
     */
    private CountDownTimer mTimer;
    private static final int NOT_NOTICE = 2;
    private boolean isAliasAction = false;
    private int action;
    /**
     * Set to true once a code has been requested. After that, onScuess does not toast a
     * RegistBean's msg and shows only its data text.
     */
    private boolean isvef = false;


    /**
     * Wires the password-visibility toggle and both field watchers, then builds the tappable
     * hotline label.
     */
    @Override
    protected void iView() {
        //密码可见
        chPws.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the password as plain text with the open-eye icon. Unchecked masks it
            // again.
            if (isChecked) {
                loginCodeDemoEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                chPws.setBackgroundResource(R.mipmap.yan);
            } else {
                loginCodeDemoEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                chPws.setBackgroundResource(R.mipmap.yan_nor);
            }
            // Moves the cursor back to the end after the transformation change, so typing
            // continues where the user left off.
            loginCodeDemoEd.setSelection(loginCodeDemoEd.getText().length());
        });

        // Both fields get their own watcher from the same factory. The watcher tells them apart by
        // comparing the view reference.
        loginCodeDemoEd.addTextChangedListener(listener(loginCodeDemoEd));
        loginEd.addTextChangedListener(listener(loginEd));

        // A saved hotline number takes priority over Constants.PHONE.
        String hotline = SharedPreferencesUtil.getInstance(this).getSP("fourphone");
        if (!TextUtils.isEmpty(hotline)) {
            hotlineText = "售后服务热线:" + hotline;
        } else {
            hotlineText = "售后服务热线:" + Constants.PHONE;
        }
        spannable = new SpannableStringBuilder(hotlineText);

        call_phone.setMovementMethod(LinkMovementMethod.getInstance());
        // The prefix before the number is seven characters long (six characters plus the colon),
        // so the span runs from index 7 to the end and only the number is tappable.
        spannable.setSpan(new TextClicks2(), 7, hotlineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        call_phone.setText(spannable);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int currentapiVersion = Build.VERSION.SDK_INT;
            }
        });

    }

    /**
     * 监听输入框
     */
    private TextWatcher listener(View view) {

        // Only afterTextChanged does work. The other two callbacks are empty.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher factory serves both fields. phoneFilled and codeFilled are shared, so
                // each field's edit re-checks the other field's last state.
                if (view == loginEd) {
                    phoneFilled = s.length() > 0;  //手机号
                    String trim = loginEd.getText().toString();
                    if (phoneFilled) {
                        loginEliminate.setVisibility(View.VISIBLE);
                    } else {
                        loginEliminate.setVisibility(View.GONE);
                    }
                } else if (view == loginCodeDemoEd) {
                    codeFilled = s.length() > 0; //验证码或密码
                    String trim = loginCodeDemoEd.getText().toString();

                    // The eye toggle appears only in password mode. In code mode the mode switch
                    // hides it, and this watcher leaves it hidden.
                    if (type == 1) {
                        if (codeFilled) {
                            chPws.setVisibility(View.VISIBLE);
                        } else {
                            chPws.setVisibility(View.GONE);
                        }
                    }
                }
                // Example: a filled phone field and an empty second field leave codeFilled false,
                // so the button stays disabled with the grey background.
                if (phoneFilled && codeFilled) {
                    loginBtn.setEnabled(true);
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }

            }
        };
    }

    @Override
    protected void InitializationData() {
        // The request methods below use this presenter, so it must exist before any click sends a
        // request.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is gone. Nulling the
        // field drops the reference.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }


    /**
     * 获取验证码
     */
    public void getVerf() {
        // Marks that a code request is in flight, so the RegistBean reply is handled as a
        // code-send result.
        isvef = true;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", loginEd.getText().toString());
        // The phone is sent as typed. The 11-character check happened before the registration
        // check that led here.
        loginPresenter.getVerf(map);

    }

    /*
     是否 注册
     */
    public void isRegist() {
        // The reply comes back as a HasRegistBean in onScuess. Only an "already exists" answer
        // goes on to request a code.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", loginEd.getText().toString());
        loginPresenter.isRegist(map);

    }


    @Override
    public int getActivityLayoutId() {
        return R.layout.login_activity_login;
    }

    @OnClick({R.id.regist_lin, R.id.get_verf, R.id.verf_login, R.id.login_eliminate, R.id.login_btn, R.id.login_forget_password, R.id.login_register, R.id.login_protocol,
            R.id.login_policy
    })
    public void onViewClicked(View view) {
        // A click is handled only when OtherUtils.isFastClick() returns true. Otherwise it is
        // dropped without feedback.
        if (OtherUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.verf_login:
                    // Toggles the mode. Each branch clears both fields, updates the hint and the
                    // toggle label, and sets the input type and masking for the new mode.
                    if (type == 1) {
                        type = 2;
                        loginCodeDemoEd.setHint("请输入验证码");
                        verfLogin.setText("账号密码登录");
                        // Clearing both fields fires the watchers, which reset phoneFilled and
                        // codeFilled and disable login for the new mode.
                        loginEd.setText("");
                        loginCodeDemoEd.setText("");
                        loginEd.clearFocus();
                        loginCodeDemoEd.clearFocus();
                        loginForgetPassword.setVisibility(View.GONE);
                        // Codes are numeric, so the number keyboard is used, and the text is shown
                        // plainly with the get-code button visible.
                        loginCodeDemoEd.setInputType(InputType.TYPE_CLASS_NUMBER);
                        getVerf.setVisibility(View.VISIBLE);
                        chPws.setVisibility(View.GONE);
                        loginCodeDemoEd.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());

                    } else {
                        type = 1;
                        loginCodeDemoEd.setHint("请输入密码");
                        verfLogin.setText("验证码登录");
                        loginEd.setText("");
                        loginCodeDemoEd.setText("");
                        loginEd.clearFocus();
                        loginCodeDemoEd.clearFocus();
                        loginForgetPassword.setVisibility(View.VISIBLE);
                        // Password mode shows "forgot password", hides the get-code button and
                        // masks the text again.
                        loginCodeDemoEd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // The key listener accepts only ASCII letters and digits and reports a
                        // plain text keyboard type.
                        loginCodeDemoEd.setKeyListener(new DigitsKeyListener() {

                            @Override
                            public int getInputType() { //输入键盘类型
                                return InputType.TYPE_CLASS_TEXT;
                            }

                            @Override
                            protected char[] getAcceptedChars() { //输入限定输入内容（这里仅限英文字母和数字）
                                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                                return digits.toCharArray();
                            }
                        });
                        getVerf.setVisibility(View.GONE);
                        loginCodeDemoEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    break;
                case R.id.get_verf:
                    // A status of 1 means no network and only shows a toast. Statuses 0 and 2
                    // continue, and any other value does nothing.
                    int netWorkStart = NetTwoUtil.getNetWorkStart(this);
                    Log.e("TAG", "onViewClicked: ==-=-=" + netWorkStart);
                    if (netWorkStart == 1) {
                        ToastUtil.showText(this, "网络不可用，请检查网络");
                    } else if (netWorkStart == 0 || netWorkStart == 2) {
                        String phone = loginEd.getText().toString();
                        if (phone.length() == 0) {
                            ToastUtil.showText(this, "请输入手机号");
                            return;
                        }
                        // Only the length is checked, so any 11-character entry passes to the
                        // registration check.
                        if (phone.length() != 11) {
                            ToastUtil.showText(this, "手机号格式不正确");
                            return;
                        }
                        // The code is not requested directly here. It is requested from onScuess,
                        // and only if the registration check reports the account exists.
                        isRegist();
                        //发送验证码

                    }


                    break;
                case R.id.login_forget_password:
                    //忘记密码
                    startActivity(new Intent(this, PassForgetActivity.class));
                    break;
                case R.id.login_register:
                case R.id.regist_lin:
                    //项目兴趣选项
                    Intent intent = new Intent(this, ProjectsInterestActivity.class);
                    // Registration opens the interest screen with type 2. Post-login routing opens
                    // it with type 1.
                    intent.putExtra("type",2);
                    startActivity(intent);
                    break;
                case R.id.login_btn:
                    // The agreement checkbox must be ticked before either login path runs.
                    // Otherwise a toast asks the user to accept the agreements.
                    if (checkbox.isChecked()) {
                        if (type == 1) {
                            // The current mode decides which request is built. A type outside 1 or
                            // 2 sends nothing.
                            getLogin();
                        } else if (type == 2) {

                            getLoginVerf();

                        }
                    } else {

                        Toast.makeText(this, "同意用户协议，隐私协议后方可登录", Toast.LENGTH_SHORT).show();

                    }

                    break;
                case R.id.login_protocol:
                    //用户协议
                    goTo(UserAgreementActivity.class);
                    break;
                case R.id.login_policy:
                   int start= NetTwoUtil.getNetWorkStart(this);
                    Log.e("TAG", "onViewClicked: ==-=-="+start);

                    if (start==1){
                        ToastUtil.showText(this, "网络不可用，请检查网络");
                    }else if (start==0||start==2){
                        goTo(WebViewActivity.class);
                    }
                    //隐私协议
                    break;
                case R.id.login_eliminate:
                    // Clearing the text fires the watcher, which also resets phoneFilled and
                    // disables the login button.
                    loginEd.getText().clear();
                    loginEliminate.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 账号密码登录
     */
    public void getLogin() {
        if (loginPresenter != null) {
            String phone = loginEd.getText().toString();
            String password =
                    loginCodeDemoEd.getText().toString();
            // Validation runs before showLoading, so a rejected input never leaves a loading
            // indicator up.
            if (phone.length() != 11) {
                ToastUtil.showText(this, "手机号格式不正确");
                return;
            }
            //6-16位
            if (password.length() < 6 || password.length() > 16) {
                // The allowed length is 6 to 16 characters inclusive. Example: a 5-character
                // password is rejected here, and a 6-character one passes.
                ToastUtil.showText(this, "密码格式不正确");
                return;
            }
            // Only the password path shows loading. onScuess and onFaile both dismiss it.
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 1);
            // Only the MD5 digest from MD5Utils is sent, never the plain password.
            map.put("pass", MD5Utils.MD5(password));
            /**
             * 终端类型  3：pad  4：手机
             */
            boolean pad = OSUtil.isPad(this);
            Log.e("tag", "getLogin: " + pad);
            // The server takes terminal type 3 for tablets and 4 for phones, based on
            // OSUtil.isPad.
            if (pad) {
                map.put("term_type", 3);
            } else {
                map.put("term_type", 4);
            }
            // Always 1 here, because the login button refuses to proceed unless the agreement
            // checkbox is ticked.
            map.put("is_agree_sign", 1);

            // Both login paths call starts. They differ only in the type value and in pass versus
            // veri_code.
            loginPresenter.starts(map);
        }
    }


    /**
     * 验证码登陆
     */
    public void getLoginVerf() {

        if (loginPresenter != null) {
            String phone = loginEd.getText().toString();
            String code =
                    loginCodeDemoEd.getText().toString();
            // This path checks only the phone length. The code is sent as typed.
            if (phone.length() != 11) {
                ToastUtil.showText(this, "手机号格式不正确");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 2);
            map.put("veri_code", code);
            /**
             * 终端类型  3：pad  4：手机
             */
            boolean pad = OSUtil.isPad(this);
            Log.e("tag", "getLogin: " + pad);
            if (pad) {
                map.put("term_type", 3);
            } else {
                map.put("term_type", 4);
            }
            map.put("is_agree_sign", 1);
            // The reply arrives in onScuess as a LoginBean, the same as for password login.
            loginPresenter.starts(map);

        }
    }

    @Override
    public void onScuess(Object data) {
        // Dismissed for every reply type, including the registration check and code replies, which
        // never showed loading.
        dismissLoading();
        if (data instanceof RegistBean) {
            RegistBean registBean = (RegistBean) data;
            int err = registBean.getErr();
            String msgs = registBean.getData();
            String msg = registBean.getMsg();
            // A non-empty data string takes precedence over msg. msg is toasted only when data is
            // empty and no code has been requested yet.
            if (!TextUtils.isEmpty(msgs)) {
                ToastUtil.showText(this, msgs);
            } else {
                if (isvef == false) {
                    ToastUtil.showText(this, msg);
                }

            }

        } else if (data instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) data;
            int err = loginBean.getErr();
            String msg = loginBean.getMsg();
            // An err of 0 means success. Any other value toasts the server msg and keeps the user
            // on this screen.
            if (err == 0) {
                LoginBean.DataBean dt = loginBean.getData();
                if (dt != null) {
                    int is_stu = dt.getIs_stu();
                    int is_select = dt.getIs_select();
                    int is_help = dt.getIs_help();
                    // The session fields are saved before navigation, so the next screen can read
                    // token, phone, stu_id and the other values from preferences.
                    SharedPreferencesUtil.getInstance(this).putSP("is_help", is_help);
                    String like_pid = dt.getLike_pid();
                    dt.getProjList();

                    String token = dt.getToken();
                    LoginBean.DataBean.UserBean user = dt.getUser();
                    String stu_phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int count_order = dt.getCount_order();
                    int fagliv = dt.getFagliv();
                    // The fagliv and stu_id numbers are stored as strings by adding them to an
                    // empty string.
                    SharedPreferencesUtil.getInstance(this).putSP(Constants.SHOWdirect, "" + fagliv);

                    SharedPreferencesUtil.getInstance(this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(this).putSP("stu_id", "" + stu_id);
                    SharedPreferencesUtil.getInstance(this).putSP("inte_pid", "" + like_pid);
                    List<LoginBean.DataBean.PListBean> p_list = dt.getP_list();
                    Gson gson = new Gson();
                    // The interest list is stored as JSON, and the whole data bean is stored as
                    // user_info.
                    SharedPreferencesUtil.getInstance(this).putSP("like_list", gson.toJson(p_list));
                    SharedPreferencesUtil.getInstance(this).putSP("user_info", GsonUtil.toJsonStr(dt));
                    // The last list entry's id becomes the trial project. Example: entries with
                    // ids 5 and 9 store "9".
                    if (p_list.size() > 0) {
                        SharedPreferencesUtil.getInstance(this).putSP(Constants.trialPid, "" +
                                p_list.get(p_list.size() - 1).getId());
                    }

                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", "" + is_stu);

                    // is_stu 1 goes straight to the home tabs and closes login. For is_stu 2, the
                    // next screen depends on the order count and then is_select.
                    if (is_stu == 1) {

                        startActivity(new Intent(this, TabHomeActivity.class));

                        finish();
                    } else if (is_stu == 2) {
                        // With at least one order, home opens on tab 3. Login is finished in that
                        // case.
                        if (count_order > 0) {
                            Intent intent = new Intent(this, TabHomeActivity.class);

                            intent.putExtra("tab", 3);
                            startActivity(intent);

                            finish();
                        } else {
                            // is_select 1 opens the interest screen without finishing, so login
                            // stays on the back stack. is_select 2 goes home and finishes. Other
                            // values do nothing.
                            if (is_select == 1) {
                                Intent intent = new Intent(this, ProjectsInterestActivity.class);
                                intent.putExtra("type",1);
                                startActivity(intent);
                            } else if (is_select == 2) {
                                startActivity(new Intent(this, TabHomeActivity.class));

                                finish();
                            }
                        }


                    }


                }


            } else {
                ToastUtil.showText(this, msg);
            }


        } else if (data instanceof HasRegistBean) {
            // The registration check replies with text only, and the branch is chosen by
            // substring. "不存在" means the account is not registered, and "已存在" means it exists.
            HasRegistBean hasRegistBean = (HasRegistBean) data;
            String msg = hasRegistBean.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("不存在")) {
                    ToastUtil.showText(this, "该账号未注册，请先注册");

                } else if (msg.contains("已存在")) {
                    // The countdown is 61,000 ms with a tick every 1,000 ms. It starts before the
                    // code request below is sent, so the button is locked right away.
                    mTimer = new CountDownTimer((60 + 1) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (getVerf != null) {
                                getVerf.setClickable(false);
                                getVerf.setEnabled(false);
                                // Remaining time is truncated to whole seconds. Example: 45,800 ms
                                // left shows as 45s.
                                long time = millisUntilFinished / 1000;
                                // A first tick that still reports 61 whole seconds is shown as 60,
                                // so the label never starts above 60.
                                if (time == 61) {
                                    getVerf.setText("60s后重新获取");
                                } else {
                                    getVerf.setText(time + "s后重新获取");
                                }

                                getVerf.setTextColor(Color.parseColor("#9E9FA9"));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The null checks guard the view if a tick arrives as bindings are
                            // released. onFinish re-enables the button with the accent colour.
                            if (getVerf != null) {
                                getVerf.setText("获取验证码");
                                getVerf.setTextColor(Color.parseColor("#FF8440"));
                                getVerf.setClickable(true);
                                getVerf.setEnabled(true);
                            }
                            cancel();
                        }
                    }.start();

                    //已存在
                    getVerf();
                } else {
                    ToastUtil.showText(this, msg);

                }
            }
        }
    }

    @Override
    public void onFaile(String err) {
        // Closes any loading indicator, logs the error, then hands the message to netError from
        // BaseActivity.
        dismissLoading();
        Log.e("tag", "onFaile: " + err);
        netError(err);
    }

    private class TextClicks extends ClickableSpan {


        @Override
        public void updateDrawState(TextPaint ds) {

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
     * Opens the dialer for the hotline span. Its empty updateDrawState override keeps
     * ClickableSpan's default link colour and underline off the text.
     */
    private class TextClicks2 extends ClickableSpan {


        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            // The hotline preference is read again at tap time, with the same fallback to
            // Constants.PHONE that iView used for the label. ACTION_DIAL only fills in the dialer
            // and does not place the call.
            String hotline = SharedPreferencesUtil.getInstance(LoginActivity.this).getSP("fourphone");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            if (!TextUtils.isEmpty(hotline)) {
                intent.setData(Uri.parse("tel:" + hotline));
            } else {

                intent.setData(Uri.parse("tel:" + Constants.PHONE));
            }

            startActivity(intent);


        }
    }


}
