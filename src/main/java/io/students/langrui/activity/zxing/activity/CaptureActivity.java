/*
 * Takes the text of a login QR code and sends it, with the stored token, through
 * ScanPresenter.getScan. On a successful reply it opens ScannerSureActivity with the same code and
 * finishes. In this screen the text comes from the result field when the confirm button is
 * pressed. handleDecode is public and accepts the text directly.
 */
package io.students.langrui.activity.zxing.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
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

/**
 * Scan the login QR code of another device (loginnew/qr_login_scan), then confirm in
 * ScannerSureActivity. The camera is a stand-in here: the preview is a plain box and the code's
 * text is typed where the decoder would put it.
 */
public class CaptureActivity extends BaseActivity implements Contract.BaseView {

    /**
     * The last code sent, kept so the reply handler can pass it on; it is set before the request
     * goes out.
     */
    private String code;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("扫一扫");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        EditText result = findViewById(R.id.capture_result);
        // The typed text is trimmed before it reaches handleDecode.
        findViewById(R.id.capture_ok).setOnClickListener(v -> handleDecode(result.getText().toString().trim()));
    }

    @Override
    protected void InitializationData() {
    }

    /** A decoded QR code. */
    public void handleDecode(String text) {
        // Null or empty text stops here with a message, and no request is made.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showText(this, "未识别到二维码");
            return;
        }
        code = text;
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("code", text);
        new ScanPresenter(this).getScan(head, params);
    }

    @Override
    public void onScuess(Object o) {
        // The reply is read as a RegistBean. An err of zero moves on to the confirm screen, and
        // any other value shows the server's message and stays here.
        RegistBean bean = (RegistBean) o;
        if (bean.getErr() == 0) {
            startActivity(new Intent(this, ScannerSureActivity.class).putExtra("code", code));
            finish();
        } else {
            ToastUtil.showText(this, bean.getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
