/*
 * A menu screen with no data of its own: the back button finishes it, and two rows open the
 * password screen and the about screen through the base activity's goTo.
 */
package io.students.langrui.activity.my;

import android.widget.TextView;

import io.students.langrui.R;
import io.students.langrui.activity.AboutActivity;
import io.students.langrui.base.BaseActivity;

/** Settings: change password and about (version, update check). */
public class SettingtsActivity extends BaseActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.set_pass).setOnClickListener(v -> goTo(UpdatePassActivity.class));
        findViewById(R.id.set_about).setOnClickListener(v -> goTo(AboutActivity.class));
    }

    /**
     * Nothing is loaded, because the screen only needs the click handlers set up in iView.
     */
    @Override
    protected void InitializationData() {
    }
}
