/*
 * Changes the password for the phone number saved in shared preferences. One button asks
 * LoginPresenter.getVerf to send an SMS code. The other button checks that the code and the new
 * password are filled in, hashes both password fields with MD5Utils.MD5 and sends them with the
 * code through forgetPws. Each RegistBean reply shows its message, and a successful one closes the
 * screen.
 */
package io.students.langrui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.util.MD5Utils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * Change password (opened from the settings): an SMS code to the stored phone, then the new
 * password twice, through LoginPresenter.forgetPws.
 */
public class UpdatePassActivity extends BaseActivity implements Contract.BaseView {

    private LoginPresenter loginPresenter;
    private String phone;
    private EditText edCode, edPass, edPassSure;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_pass;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("修改密码");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        // The phone is read once here and used in both requests; nothing on this screen edits it.
        phone = SharedPreferencesUtil.getInstance(this).getSP("phone");
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        edCode = findViewById(R.id.ed_code);
        edPass = findViewById(R.id.ed_pass);
        edPassSure = findViewById(R.id.ed_pass_sure);
        // Both buttons share one handler that branches on the clicked view's id.
        findViewById(R.id.get_code).setOnClickListener(this::onViewClicked);
        findViewById(R.id.commit).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void InitializationData() {
        loginPresenter = new LoginPresenter(this);
    }

    private void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        // Both requests carry the phone, so it is added before the branch.
        map.put("phone", phone);
        if (view.getId() == R.id.get_code) {
            loginPresenter.getVerf(map);
            // The toast appears as soon as the request is handed to the presenter, before any
            // reply arrives.
            ToastUtil.showText(this, "验证码已发送");
            return;
        }
        String pass = edPass.getText().toString();
        // Only the code and the first password field are checked for emptiness; the confirmation
        // field is sent hashed as pass1 without a check here.
        if (TextUtils.isEmpty(edCode.getText()) || TextUtils.isEmpty(pass)) {
            ToastUtil.showText(this, "请输入验证码和新密码");
            return;
        }
        map.put("code", edCode.getText().toString());
        map.put("pass", MD5Utils.MD5(pass));
        map.put("pass1", MD5Utils.MD5(edPassSure.getText().toString()));
        map.put("type", 1);
        loginPresenter.forgetPws(map);
    }

    @Override
    public void onScuess(Object o) {
        // Only RegistBean replies are handled, and any other reply is ignored.
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
