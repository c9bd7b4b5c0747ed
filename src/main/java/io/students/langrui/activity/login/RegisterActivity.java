/*
 * Handles phone-number registration: the user enters a number, an SMS code and a password twice,
 * accepts the agreement, and the screen registers and then signs in automatically. Text watchers
 * keep four filled flags that gate the submit button, and click handlers check lengths before
 * building request maps for a LoginPresenter. Every server answer comes back through onScuess,
 * which branches on the bean type. HasRegistBean decides whether to start the countdown and
 * request a code, RegistBean reports the registration outcome and may call getLogin, and LoginBean
 * stores the session in shared preferences and routes to the next screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view: LoginPresenter is built with this activity, and its results
 * arrive in onScuess or onFaile, so one callback handles every request kind sent from here.
 */
public class RegisterActivity extends BaseActivity implements Contract.BaseView {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.login_forget_password_leftarrows)
    ImageView loginForgetPasswordLeftarrows;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login_sum)
    TextView loginSum;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.login_eliminate)
    ImageView loginEliminate;
    @BindView(R.id.etCheckCode)
    EditText etCheckCode;
    @BindView(R.id.tvCheckCode)
    TextView tvCheckCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.login_protocol)
    TextView loginProtocol;
    @BindView(R.id.login_policy)
    TextView loginPolicy;
    @BindView(R.id.btSubmit)
    TextView btSubmit;
    @BindView(R.id.new_pws)
    EditText newPws;
    @BindView(R.id.ch_pws)
    CheckBox chPws;
    @BindView(R.id.sure_new_pws)
    EditText sureNewPws;
    @BindView(R.id.sure_ch_pws)
    CheckBox sureChPws;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.login_request)
    TextView loginRequest;
    @BindView(R.id.login_cant_get_verification_code)
    TextView loginCantGetVerificationCode;
    /**
     * Each flag is true while its field is non-empty; the submit button is enabled only when all
     * four are true at once.
     */
    private boolean accountFilled, codeFilled, newPwsFilled, sureNewPwsFilled;
    /**
     * Project id, read from the launching intent and sent with the registration.
     */
    private int pid;
    private String pname;//默认项目名称
    /**
     * Created in InitializationData; isRegist, getVerf and submitData call it directly, while
     * getLogin checks it for null first.
     */
    private LoginPresenter loginPresenter;
    /**
     * Countdown started in onScuess, kept so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;
    private boolean isAliasAction;
    private int action;
    private String alias;

    @Override
    protected void iView() {
        // One shared factory builds each watcher, bound to the field it is passed, so every field
        // gets its own instance.
        etAccount.addTextChangedListener(listener(etAccount));
        etCheckCode.addTextChangedListener(listener(etCheckCode));
        newPws.addTextChangedListener(listener(newPws));
        sureNewPws.addTextChangedListener(listener(sureNewPws));
        // While checked, the eye box shows the password as plain text; otherwise it masks it. The
        // icon is swapped to match.
        chPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    newPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.yan);
                } else {
                    newPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.yan_nor);
                }
                // Moves the cursor to the end of the text after the display mode changes, so
                // typing continues after the last character.
                newPws.setSelection(newPws.getText().length());
            }
        });
        // Same toggle for the confirmation field, independent of the first one.
        sureChPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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
     * Only afterTextChanged does any work. It updates the flag for the given view, shows or hides
     * that field's helper icon, and then re-evaluates the submit button from all four flags.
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
            public void afterTextChanged(Editable editable) {
                // Fields are matched by reference, so a view that is not one of the four only
                // re-runs the button check below.
                if (view == etAccount) {
                    accountFilled = editable.length() > 0;
                    String account = etAccount.getText().toString();
                    // The clear icon appears only while the account field has text.
                    if (accountFilled) {
                        loginEliminate.setVisibility(View.VISIBLE);
                    } else {
                        loginEliminate.setVisibility(View.GONE);
                    }
                }
                else if (view == etCheckCode) {
                    codeFilled = editable.length() > 0;
                    String s = etCheckCode.getText().toString();
                }
                else if (view == newPws) {
                    // The eye toggle is visible only while the password field has text.
                    newPwsFilled = editable.length() > 0;
                    if (newPwsFilled) {
                        chPws.setVisibility(View.VISIBLE);
                    } else {
                        chPws.setVisibility(View.GONE);
                    }
                    String s = newPws.getText().toString();
                }
                else if ( view == sureNewPws ) {
                    sureNewPwsFilled = editable.length() > 0;
                    if (sureNewPwsFilled) {
                        sureChPws.setVisibility(View.VISIBLE);
                    } else {
                        sureChPws.setVisibility(View.GONE);
                    }
                    String s = sureNewPws.getText().toString();
                }
                // The other fields' flags keep their last values, so one keystroke can enable the
                // button if the rest were filled earlier. A disabled view gets no clicks, so the
                // btSubmit case in onViewClicked runs only with all four fields non-empty.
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

    /**
     * Set by getVerf; after that, a RegistBean success with empty data no longer toasts its
     * message.
     */
    private boolean isverf=false;//获取验证码

    /**
     * Sends only the phone number to request an SMS code. onScuess calls it once the number is
     * known to be unregistered, right after the countdown starts.
     */
    public void getVerf() {
        isverf=true;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", etAccount.getText().toString());
        loginPresenter.getVerf(map);
    }

    /**
     * ButterKnife binds this one handler to every listed id.
     */
    @OnClick({R.id.rl, R.id.tvCheckCode, R.id.login_eliminate, R.id.login_protocol, R.id.login_policy, R.id.btSubmit,R.id.login_cant_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back row closes the screen without sending anything.
            case R.id.rl:
                RegisterActivity.this.finish();
                break;
            case R.id.tvCheckCode:
                String account = etAccount.getText().toString();
                // An empty number and a wrong length get different messages. For example, a
                // 10-digit entry fails the length check and no request is sent.
                if (account.length()==0){
                    ToastUtil.showText(RegisterActivity.this,"请输入手机号");
                    return;
                }
                if (account.length()!=11){//手机号11位数
                    ToastUtil.showText(RegisterActivity.this,"手机号格式不正确");
                    return;
                }
               // This only checks whether the number exists; the countdown and the code request
               // wait for the HasRegistBean reply.
               isRegist();
                break;
            case R.id.btSubmit:
                // Nothing is checked or sent until the agreement box is ticked.
                if (checkbox.isChecked()){

                    int netState = NetTwoUtil.getNetWorkStart(RegisterActivity.this);//网络可用检查
                    Log.e("TAG", "onViewClicked: ==-=-="+netState );
                    // State 1 shows the no-network toast, 0 and 2 continue, and any other value
                    // does nothing.
                    if (netState==1){
                        ToastUtil.showText(RegisterActivity.this,"网络不可用，请检查网络");
                    }else if (netState==0||netState==2){
                        String account1 = etAccount.getText().toString();
                        String checkCode = etCheckCode.getText().toString();
                        String password = newPws.getText().toString();
                        String surePassword = sureNewPws.getText().toString();

                        if (account1.length()!=11){//手机号11位数
                            ToastUtil.showText(RegisterActivity.this,"请输入正确的手机号");
                            return;
                        }
                        // Both passwords must be 6 to 16 characters, checked before they are
                        // compared. For example, "abc12" (5 characters) is rejected even when both
                        // fields match.
                        if (password.length()<6||password.length()>16){
                            ToastUtil.showText(RegisterActivity.this,"密码格式不正确");
                            return;
                        }
                        if (surePassword.length()<6||surePassword.length()>16){
                            ToastUtil.showText(RegisterActivity.this,"密码格式不正确");
                            return;
                        }
                        // The match check runs last, so a length error is reported before a
                        // mismatch.
                        if (!password.equals(surePassword)){
                            ToastUtil.showText(RegisterActivity.this,"两次输入的密码不一致");
                            return;
                        }
                        submitData();
                    }
                }else {
                    Toast.makeText(this, "同意用户协议，隐私协议后方可登录", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.login_protocol:
                goTo(UserAgreementActivity.class);
                break;
            case R.id.login_policy:
                goTo(WebViewActivity.class);
                break;
            // Clearing the text also fires the account watcher, which resets accountFilled and
            // disables the submit button.
            case R.id.login_eliminate:
                etAccount.getText().clear();
                loginEliminate.setVisibility(View.GONE);
                break;
            case R.id.login_cant_get_verification_code:
                // Builds a help dialog from a layout. It can't be cancelled by the back key or by
                // tapping outside, so logen_btn is its only way to close; the transparent window
                // background leaves only the inflated layout visible.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.login_dialog_verification_code, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                // 设置对话框内容视图
                builder.setView(dialogView);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                Button logen_btn = dialogView.findViewById(R.id.logen_btn);
                logen_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                //设置背景为空
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//=设置窗体背景透明
                break;
        }
    }


    /**
     * Builds the registration request: phone, code, both passwords passed through MD5Utils.MD5
     * instead of sent as typed, type 2, and the project id and name from the intent. The
     * presenter's forgetPws sends it, and a success message in the RegistBean branch of onScuess
     * leads on to getLogin.
     */
    public void submitData() {
        Map<String, Object> register = new HashMap<>();

        String password = newPws.getText().toString();
        String passwordMd5 = MD5Utils.MD5(password);
        String surePassword = sureNewPws.getText().toString();
        String surePasswordMd5 = MD5Utils.MD5(surePassword);
        register.put("phone", etAccount.getText().toString());//手机号
        register.put("code", etCheckCode.getText().toString());//验证码
        register.put("pass", passwordMd5);//密码
        register.put("pass1", surePasswordMd5);//确认密码
        register.put("type", 2);//操作类型
        register.put("pid", pid);//项目id
        register.put("p_name", pname);//项目名称
        loginPresenter.forgetPws(register);
    }

    /**
     * 自动登录
     */
    public void getLogin() {
        // Does nothing if no presenter exists yet.
        if (loginPresenter != null) {
            // Signs in with the number and password just entered, passed through MD5Utils.MD5 as
            // in submitData, with type 1 instead of 2.
            String usename = etAccount.getText().toString();//用户名
            String password = newPws.getText().toString();//密码
            int length = usename.length();//用户名
            Map<String, Object> map = new HashMap<>();
            map.put("phone", usename);
            map.put("type", 1);
            map.put("pass", MD5Utils.MD5(password));
            // term_type is 3 when OSUtil.isPad reports a tablet and 4 otherwise. is_agree_sign is
            // always 1, because submit is reachable only with the agreement box ticked.
            boolean pad = OSUtil.isPad(this);
            Log.e("tag", "getLogin: " + pad);
            if (pad) {
                map.put("term_type", 3);
            } else {
                map.put("term_type", 4);
            }
            map.put("is_agree_sign",1);
            Log.e("tag", "getLogin: "+map.keySet() );
            loginPresenter.starts(map);
        }


    }


    /**
     * Asks whether the phone number is already registered; the HasRegistBean branch of onScuess
     * handles the reply.
     */
    public void isRegist() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", etAccount.getText().toString());
        loginPresenter.isRegist(map);
    }

    @Override
    protected void InitializationData() {
        Intent intent = getIntent();
        // Missing extras give pid 0 and a null pname, and submitData sends both unchanged.
        pid = intent.getIntExtra("pid", 0);
        pname = intent.getStringExtra("pname");
        loginPresenter = new LoginPresenter(this);

    }

    @Override
    public void onScuess(Object bean) {
        if (bean instanceof RegistBean) {
            RegistBean registBean = (RegistBean) bean;
            int err = registBean.getErr();
            String data = registBean.getData();//已经注册或者其他提示，不为空时，直接提示
            String msg = registBean.getMsg();//默认提示
            // With err 0, non-empty data is shown as is; otherwise the message decides, and either
            // of two exact strings triggers getLogin. For example, err 0, empty data and msg
            // "该手机号已注册过了" signs in, and the message is toasted only if no code was requested on
            // this screen.
            if (err ==0){
              if (!TextUtils.isEmpty(data)){//不为空提示
                  ToastUtil.showText(this,data);
              }else {
                  if (msg.equals("注册成功！请您通过该手机号码去登陆")){//注册成功，直接登录
                      getLogin();
                  }else if (msg.equals("该手机号已注册过了")){
                      getLogin();
                  }
                  if (!isverf){
                      ToastUtil.showText(this,msg);
                  }
              }
            }else {
                // With a non-zero err, data takes priority over msg as the toast text.
                if (!TextUtils.isEmpty(data)){
                    ToastUtil.showText(this,data);
                }else {
                    ToastUtil.showText(this,msg);
                }
            }
            Log.e("tag", "onScuess: " + err+"-==-"+data);
            return;
        }
        if (bean instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) bean;
            int err = loginBean.getErr();//err==0代表返回数据成功
            String msg = loginBean.getMsg();//返回信息

            if (err == 0) {
                LoginBean.DataBean data = loginBean.getData();//返回详细数据
                // The whole session is written to shared preferences before any navigation: token,
                // phone, student id, user info and project list as JSON, and the flags.
                if (data != null) {
                    int is_stu = data.getIs_stu();
                    int is_select = data.getIs_select();
                    int is_help = data.getIs_help();
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("is_help", is_help);
                    String like_pid = data.getLike_pid();
                    data.getProjList();
                    String token = data.getToken();
                    int count_order = data.getCount_order();
                    LoginBean.DataBean.UserBean user = data.getUser();
                    String stu_phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int fagliv = data.getFagliv();
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP(Constants.SHOWdirect, ""+fagliv);
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("stu_id", ""+stu_id);
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("inte_pid", "" + like_pid);
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("user_info", GsonUtil.toJsonStr(data));
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("is_stu", "" + is_stu);
                    List<LoginBean.DataBean.PListBean> p_list = data.getP_list();
                    SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP("like_list", new Gson().toJson(p_list));
                    // For a list of three projects, the one at index 2 is saved as the trial pid;
                    // an empty list writes nothing.
                    if (p_list.size() > 0) {
                        LoginBean.DataBean.PListBean plistBean = p_list.get(p_list.size() - 1);//取最后一个项目
                        int pid1 = plistBean.getId();
                        SharedPreferencesUtil.getInstance(RegisterActivity.this).putSP(Constants.trialPid,""+pid1);
                    }
                    // Routing: is_stu 1 opens the home tabs. For is_stu 2, a positive count_order
                    // opens the home tabs on tab 3; otherwise is_select 1 opens the interest
                    // picker and is_select 2 the home tabs. Any other combination stores the
                    // session but stays on this screen.
                    if (is_stu == 1) {
                        Intent intent = new Intent(RegisterActivity.this, TabHomeActivity.class);
                        startActivity(intent);
                        RegisterActivity.this.finish();

                    } else if (is_stu == 2) {
                        if (count_order > 0) {
                            Intent intent = new Intent(RegisterActivity.this, TabHomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();

                        } else if (is_select == 1) {//进入选择兴趣
                            // Unlike the other routes, this one leaves this screen open under the
                            // interest picker.
                            Intent intent = new Intent(RegisterActivity.this, ProjectsInterestActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);

                        } else if (is_select == 2) {
                            //进入首页
                            Intent intent = new Intent(RegisterActivity.this, TabHomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } else {
                // A non-zero err shows the server's message, and nothing is stored.
                ToastUtil.showText(this, msg);
            }
        }
        // Also reached after the LoginBean branch, which does not return; a bean of that type
        // never matches here.
        if (bean instanceof HasRegistBean) {
            String msg = ((HasRegistBean) bean).getMsg();//不存在就会发送验证码，存在就会提示
            if (!TextUtils.isEmpty(msg)) {
                // "不存在" means the number is free, so the countdown starts and a code is requested.
                // "已存在" gets a fixed hint, and any other text is shown as received.
                if (msg.equals("不存在")) {
                    //验证码倒计时显示
                    mTimer = new CountDownTimer(61000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (tvCheckCode != null) {
                                tvCheckCode.setClickable(false);
                                tvCheckCode.setEnabled(false);
                                // The first tick comes with about 61000 ms left, giving 61, which
                                // is shown as 60 so the label starts at "60s"; later ticks count
                                // down from there.
                                int second = (int) (millisUntilFinished / 1000);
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
                            if (tvCheckCode != null) {
                                tvCheckCode.setText("获取验证码");
                                tvCheckCode.setTextColor(Color.parseColor("#FF8440"));
                                tvCheckCode.setClickable(true);
                                tvCheckCode.setEnabled(true);
                            }
                            cancel();
                        }
                    }.start();
                    // The code is requested right after the countdown starts, so the button is
                    // already locked when the reply comes back.
                    getVerf();//获取验证码
                }else if (msg.equals("已存在")) {
                    ToastUtil.showText(this,"该手机号已注册，请直接登录");
                } else {
                    ToastUtil.showText(this, msg);
                }
                return;
            }
        }
    }

    @Override
    public void onFaile(String erro) {
        // On any failure, hides the loading indicator and passes the message to the base class's
        // error handling.
        dismissLoading();
        netError(erro);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown would otherwise keep running and hold this screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public int getActivityLayoutId() {
        // Layout inflated for this screen; every @BindView id above must exist in it.
        return R.layout.activity_new_register;
    }
}
