/*
 * Runs the forgot-password screen, where the user enters a phone number, an SMS code and a new
 * password twice. Tapping the code button checks the phone length and asks the presenter whether
 * the number is registered. A HasRegistBean reply of "已存在" starts a 61-second countdown on the
 * button and requests the code. Submit validates the fields and sends the MD5 digests of both
 * passwords. A RegistBean reply whose msg is "密码修改成功" triggers an automatic login, and the
 * LoginBean reply is cached in SharedPreferences and routes the user onward. The four filled flags
 * are shared by all text watchers and gate the submit button.
 */
package io.students.langrui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.students.langrui.R;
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
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 忘记密码
 */
public class PassForgetActivity extends BaseActivity implements Contract.BaseView {

    /**
     * ButterKnife fills these from the activity's view hierarchy; each id must exist in the
     * inflated layout.
     */
    @BindView(R.id.login_forget_password_leftarrows)
    ImageView loginForgetPasswordLeftarrows;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.login_eliminate)
    ImageView loginEliminate;
    @BindView(R.id.etCheckCode)
    EditText etCheckCode;
    @BindView(R.id.tvCheckCode)
    TextView tvCheckCode;
    @BindView(R.id.new_pws)
    EditText newPws;
    @BindView(R.id.ch_pws)
    CheckBox chPws;
    @BindView(R.id.sure_new_pws)
    EditText sureNewPws;
    @BindView(R.id.sure_ch_pws)
    CheckBox sureChPws;
    @BindView(R.id.login_cant_get_verification_code)
    TextView loginCantGetVerificationCode;
    @BindView(R.id.btSubmit)
    Button btSubmit;
    /**
     * Tapping this container closes the screen via finish in onViewClicked.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    /**
     * Created in InitializationData; getLogin checks it for null, but submitData, getVerf and
     * isRegist use it directly.
     */
    private LoginPresenter loginPresenter;
    /**
     * Each flag mirrors whether its field is non-empty and is written only by the shared watcher;
     * submit is enabled only while all four are true.
     */
    private boolean accountFilled = false;
    private boolean codeFilled = false;
    private boolean newPwsFilled = false;
    private boolean sureNewPwsFilled = false;
    /**
     * Holds the most recently started code countdown so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;

    @Override
    protected void iView() {
        // Each field gets its own watcher from the same factory, which receives the field so the
        // watcher knows which flag to update.
        etAccount.addTextChangedListener(listener(etAccount));
        etCheckCode.addTextChangedListener(listener(etCheckCode));
        newPws.addTextChangedListener(listener(newPws));
        sureNewPws.addTextChangedListener(listener(sureNewPws));
        // The eye toggle shows the new password as plain text while checked and masks it while
        // unchecked.
        chPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.yan);

                } else {
                    newPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.yan_nor);
                }
                // Moves the cursor to the end after the transformation method changes, so typing
                // continues after the existing text.
                newPws.setSelection(newPws.getText().length());
            }
        });

        // The same show/hide behaviour, applied to the confirmation field and its own toggle.
        sureChPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureNewPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sureChPws.setBackgroundResource(R.mipmap.yan);
                } else {
                    sureNewPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sureChPws.setBackgroundResource(R.mipmap.yan_nor);
                }
                sureNewPws.setSelection(sureNewPws.getText().length());
            }
        });

    }

    /**
     * Returns a watcher that identifies its field by comparing the captured view against the bound
     * fields by reference; only afterTextChanged does any work.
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
                if (view == etAccount) {
                    accountFilled = s.length() > 0;
                    String a = etAccount.getText().toString();

                } else if (view == etCheckCode) {
                    codeFilled = s.length() > 0;
                    String a = etCheckCode.getText().toString();

                } else if (view==newPws){
                    // The eye toggle is visible only while the password field holds text, and it
                    // is hidden again as soon as the field is emptied.
                    newPwsFilled = s.length() > 0;
                    if (newPwsFilled){
                        chPws.setVisibility(View.VISIBLE);
                    }else {
                        chPws.setVisibility(View.GONE);
                    }
                    String a = newPws.getText().toString();

                }else if (view==sureNewPws){
                    sureNewPwsFilled = s.length() > 0;
                    if (sureNewPwsFilled){
                        sureChPws.setVisibility(View.VISIBLE);
                    }else {
                        sureChPws.setVisibility(View.GONE);
                    }
                    String a = sureNewPws.getText().toString();
                }

                // Recomputes the button state after every edit. For example, with account, code
                // and new password filled but the confirmation empty, the button is disabled and
                // drawn at alpha 0.5 with no_origin_submit.
                if (accountFilled && codeFilled && newPwsFilled && sureNewPwsFilled) {
                    btSubmit.setEnabled(true);
                     btSubmit.setAlpha(1f);
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    btSubmit.setEnabled(false);
                     btSubmit.setAlpha(0.5f);
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }

            }
        };
    }

    @Override
    protected void InitializationData() {
        // The presenter receives this view and reports results back through onScuess or onFaile.
        loginPresenter = new LoginPresenter(this);
    }

    /**
     * Sends the phone, the code, both passwords as MD5 digests and type 1; it is reached only
     * after the submit checks in onViewClicked pass, so pass and pass1 are always equal digests.
     */
    public void submitData() {

        Map<String, Object> map = new HashMap<>();
        String password = newPws.getText().toString();
        String surePassword = sureNewPws.getText().toString();
        String passwordMd5 = MD5Utils.MD5(password);
        String surePasswordMd5 = MD5Utils.MD5(surePassword);
        map.put("phone", etAccount.getText().toString());
        map.put("code", etCheckCode.getText().toString());
        map.put("pass", passwordMd5);
        map.put("pass1", surePasswordMd5);
        map.put("type", 1);
        loginPresenter.forgetPws(map);
    }

    /***
     * 登录
     */
    public void getLogin() {
        // Logs in with the phone and the newly set password once the reset succeeds; its reply
        // arrives in onScuess as a LoginBean.
        if (loginPresenter != null) {
            String phone = etAccount.getText().toString();
            String password = newPws.getText().toString();
            int length = phone.length();

            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 1);
            map.put("pass", MD5Utils.MD5(password));
            // 分辨是手机还是平板
            boolean pad = OSUtil.isPad(this);
            Log.e("tag", "getLogin: " + pad);
            // Sends term_type 3 when OSUtil reports a tablet and 4 otherwise.
            if (pad) {
                map.put("term_type", 3);
            } else {
                map.put("term_type", 4);
            }
            // The login request always carries is_agree_sign 1.
            map.put("is_agree_sign", 1);
            Log.e("tag", "getLogin: " + map.keySet());
            loginPresenter.starts(map);
        }

    }


    /**
     * 获取验证码
     */
    public void getVerf() {
        // Requests the SMS code with only the phone; it is called from onScuess after the
        // registration check answers "已存在".
        Map<String, Object> map = new HashMap<>();
        map.put("phone", etAccount.getText().toString());
        loginPresenter.getVerf(map);
    }

    /***
     * 是否注册
     */
    public void isRegist() {
        // Asks whether the phone is registered; the reply comes back as a HasRegistBean and drives
        // the countdown and code request.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", etAccount.getText().toString());
        loginPresenter.isRegist(hashMap);
    }

    @OnClick({R.id.login_cant_get_verification_code, R.id.tvCheckCode, R.id.btSubmit, R.id.login_eliminate, R.id.rl})
    public void onViewClicked(View view) {
        // Dispatches the five ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.rl:
                finish();
                break;
            case R.id.tvCheckCode:
                String phone = etAccount.getText().toString();
                // The empty check comes first so an empty field gets its own message; for example,
                // a 10-character entry gets "手机号格式不正确" and no request is sent.
                if (phone.length() == 0) {
                    ToastUtil.showText(PassForgetActivity.this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showText(PassForgetActivity.this, "手机号格式不正确");
                    return;
                }
                //验证手机号是否注册
                isRegist();
                break;
            case R.id.btSubmit:
                int netWorkStart = NetTwoUtil.getNetWorkStart(PassForgetActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + netWorkStart);
                // Status 1 shows the network-unavailable toast and status 0 or 2 proceeds; any
                // other value makes the tap do nothing.
                if (netWorkStart == 1) {
                    ToastUtil.showText(PassForgetActivity.this, "网络不可用，请检查网络");
                } else if (netWorkStart == 0 || netWorkStart == 2) {
                    String phones = etAccount.getText().toString();
                    String code = etCheckCode.getText().toString();
                    String pws1 = newPws.getText().toString();
                    String pws2 = sureNewPws.getText().toString();

                    // The checks run in order and the first failure shows a toast and returns:
                    // phone length 11, then each password length 6 to 16, then equality. For
                    // example, "abc12" (5 characters) stops at the first password check.
                    if (phones.length() != 11) {
                        ToastUtil.showText(this, "手机号格式不正确");
                        return;
                    }

                    if (pws1.length() < 6 || pws1.length() > 16) {
                        ToastUtil.showText(this, "密码格式不正确");
                        return;
                    }

                    if (pws2.length() < 6 || pws2.length() > 16) {
                        ToastUtil.showText(this, "密码格式不正确");
                        return;
                    }

                    if (!pws1.equals(pws2)) {
                        ToastUtil.showText(this, "两次输入的密码不一致");
                        return;
                    }

                    submitData();
                }
                break;

            case R.id.login_eliminate:
                // Clearing the text fires the watcher, which sets accountFilled to false and
                // disables submit.
                etAccount.getText().clear();
                loginEliminate.setVisibility(View.GONE);
                break;

            case R.id.login_cant_get_verification_code:
                // Builds a help dialog from its own layout; it is not cancelable, so only the
                // logen_btn button dismisses it.
                View dialogView = LayoutInflater.from(PassForgetActivity.this).inflate(R.layout.login_dialog_verification_code, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(PassForgetActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setView(dialogView);
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                Button button = dialogView.findViewById(R.id.logen_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Makes the dialog window background transparent so only the inflated layout's own
                // drawing shows; it runs after show, once the dialog has a window.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onScuess(Object object) {
        // Replies are told apart by their type: RegistBean for the reset, LoginBean for the
        // automatic login, HasRegistBean for the registration check.
        if (object instanceof RegistBean) {
            RegistBean registBean = (RegistBean) object;
            int err = registBean.getErr();
            String data = registBean.getData();
            String msg = registBean.getMsg();
            // On err 0, a non-empty data is shown as is; otherwise msg is shown, and a msg of
            // exactly "密码修改成功" also starts getLogin.
            if (err == 0) {
                // Returns without any feedback when etAccount is null.
                if (etAccount == null) {
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    if (data.equals("密码修改成功")) {
                        ToastUtil.showText(this, data);
                    } else {
                        ToastUtil.showText(this, data);
                    }
                } else {
                    if (msg.equals("密码修改成功")) {
                        //修改账户密码成功
                        //获取登录
                        getLogin();
                    }
                    Log.e("tag", "onScuess: sssssssssss");
                    ToastUtil.showText(this, msg);
                }
            } else {
                // On a non-zero err, data is preferred over msg for the toast.
                if (!TextUtils.isEmpty(data)) {
                    ToastUtil.showText(this, data);
                } else {
                    ToastUtil.showText(this, msg);
                }
            }
            Log.e("tag", "onScuess: " + err + "-==-" + data);

        } else if (object instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) object;
            int error = loginBean.getErr();
            String msgs = loginBean.getMsg();
            // On success, the login data is cached before navigating; a non-zero err only shows
            // msgs.
            if (error == 0) {
                LoginBean.DataBean data = loginBean.getData();
                if (data != null) {
                    int is_stu = data.getIs_stu();

                    int is_select = data.getIs_select();
                    int is_help = data.getIs_help();
                    // is_help is stored as an int, while the other values below are stored as
                    // strings or JSON.
                    SharedPreferencesUtil.getInstance(this).putSP("is_help", is_help);
                    String like_pid = data.getLike_pid();
                    data.getProjList();
                    int count_order = data.getCount_order();
                    String token = data.getToken();
                    LoginBean.DataBean.UserBean user = data.getUser();
                    String phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int fagliv = data.getFagliv();
                    //缓存用户信息
                    SharedPreferencesUtil.getInstance(this).putSP("user_info", GsonUtil.toJsonStr(data));
                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", "" + is_stu);
                    SharedPreferencesUtil.getInstance(this).putSP(Constants.SHOWdirect, fagliv + "");
                    SharedPreferencesUtil.getInstance(this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(this).putSP("phone", phone);
                    SharedPreferencesUtil.getInstance(this).putSP("stu_id", stu_id + "");
                    SharedPreferencesUtil.getInstance(this).putSP("inte_pid", like_pid + "");
                    List<LoginBean.DataBean.PListBean> p_list = data.getP_list();
                    // The p_list entries are stored as a JSON array under like_list.
                    SharedPreferencesUtil.getInstance(this).putSP("like_list", new Gson().toJson(p_list));
                    // Routing depends on is_stu: 1 goes to the home tabs. With 2, a positive
                    // count_order opens home with tab 3. Otherwise is_select 1 opens the interest
                    // picker with type 1 and leaves this screen open, and is_select 2 opens home.
                    // For example, is_stu 2, count_order 0 and is_select 1 leads to
                    // ProjectsInterestActivity. Any other is_stu value stays on this screen.
                    switch (is_stu) {
                        case 1:
                            Intent intent = new Intent(PassForgetActivity.this, TabHomeActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 2:
                            if (count_order > 0) {
                                Intent intent4 = new Intent(PassForgetActivity.this, TabHomeActivity.class);
                                int fragmentType = 3;
                                intent4.putExtra("tab", fragmentType);
                                startActivity(intent4);
                                finish();
                                return;
                            }
                            if (is_select == 1) {
                                //兴趣选择
                                Intent intent2 = new Intent(PassForgetActivity.this, ProjectsInterestActivity.class);
                                intent2.putExtra("type", 1);
                                startActivity(intent2);
                            } else if (is_select == 2) {
                                Intent intent1 = new Intent(PassForgetActivity.this, TabHomeActivity.class);
                                startActivity(intent1);
                                finish();
                            }

                            break;
                    }
                }

            } else {
                ToastUtil.showText(this, msgs);
            }
        } else if (object instanceof HasRegistBean) {
            HasRegistBean hasRigestBean = (HasRegistBean) object;
            String msg = hasRigestBean.getMsg();
            // msg is compared with the literal strings "不存在" and "已存在"; any other msg is shown as
            // a toast.
            if (msg.equals("不存在")) {
                ToastUtil.showText(PassForgetActivity.this, "该账号未注册，请先注册");
            } else if (msg.equals("已存在")) {
                // The network status is checked again here; status 1 shows a toast and only 0 or 2
                // starts the countdown, but getVerf below runs whatever the status.
                int netWorkStart = NetTwoUtil.getNetWorkStart(PassForgetActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + netWorkStart);
                if (netWorkStart == 1) {
                    ToastUtil.showText(PassForgetActivity.this, "网络不可用，请检查网络");
                } else if (netWorkStart == 0 || netWorkStart == 2) {

                    //验证码倒计时
                    mTimer = new CountDownTimer(61000, 1000) {
                        @Override
                        public void onTick(long millis) {
                            if (tvCheckCode != null) {
                                // The button stays disabled and grey for the whole countdown, so a
                                // new code cannot be requested until onFinish.
                                tvCheckCode.setClickable(false);
                                tvCheckCode.setEnabled(false);
                                long second = millis / 1000;
                                if (second == 61) {
                                    tvCheckCode.setText("60s后重新获取");
                                } else {
                                    tvCheckCode.setText(second + "s后重新获取");
                                }
                                tvCheckCode.setTextColor(Color.parseColor("#9E9FA9"));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Restores the original label, the orange colour and the click state;
                            // the null check skips this when the view is no longer bound.
                            if (tvCheckCode != null) {
                                tvCheckCode.setText("获取验证码");
                                tvCheckCode.setTextColor(Color.parseColor("#FF8440"));
                                tvCheckCode.setClickable(true);
                                tvCheckCode.setEnabled(true);
                            }
                            this.cancel();
                        }
                    }.start();

                }
                getVerf();

            } else {
                ToastUtil.showText(this, msg);
            }
        }

    }

    @Override
    public void onFaile(String msg) {
        // Hides the loading indicator and passes the message to netError.
        dismissLoading();
        netError(msg);
        Log.e("tag", "onFaile: " + msg);
    }

    @Override
    public int getActivityLayoutId() {
        // The layout whose ids the @BindView fields and @OnClick handler refer to.
        return R.layout.login_activity_pwd_forget;
    }
}
