/*
 * Shows the user agreement layout that ships with the app. The back control closes the screen, and
 * the title is set in InitializationData, not in iView.
 */
package io.students.langrui.activity;

import android.widget.TextView;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;

/**
 * 用户协议: the user agreement, shipped with the app.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void iView() {
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void InitializationData() {
        ((TextView) findViewById(R.id.web_title)).setText("用户协议");
    }
}
