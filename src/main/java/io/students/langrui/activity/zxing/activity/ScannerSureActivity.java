/*
 * Shows a confirmation screen for a code that was read by the scanner. When the user accepts, it
 * sends that code with the stored token through ScanPresenter. The answer comes back through
 * onScuess or onFaile, the BaseView callbacks of the presenter built with this activity. The back
 * arrow and the cancel button both just close the screen.
 */
package io.students.langrui.activity.zxing.activity;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.ScanPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** Confirms the login of the scanned code (extra "code") on the other device (person/qr_login_cfmd). */
public class ScannerSureActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_scanner_sure;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("登录确认");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.sure_cancel).setOnClickListener(v -> finish());
        // The request is built afresh on each tap. The header carries the saved token under
        // Authorization and the body carries the code from the launching intent. If the extra is
        // absent, the map holds null for code.
        findViewById(R.id.sure_login).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("code", getIntent().getStringExtra("code"));
            new ScanPresenter(this).getScanLogin(head, params);
        });
    }

    @Override
    protected void InitializationData() {
    }

    @Override
    public void onScuess(Object o) {
        RegistBean bean = (RegistBean) o;
        ToastUtil.showText(this, bean.getMsg());
        // Only err 0 closes the screen. Any other value leaves it open after the message toast, so
        // the user can tap again or cancel.
        if (bean.getErr() == 0) {
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
