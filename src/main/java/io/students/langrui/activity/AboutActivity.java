/*
 * Shows the installed version name and asks MyPersonalPresenter for the server's latest version
 * when the update row is tapped. The answer comes back through onScuess or onFaile, and each of
 * them hides the loading indicator that was shown before the request.
 */
package io.students.langrui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyPersonalPresenter;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.UpdateUtil;

/** About: the app's version and the update check (ver/android). */
public class AboutActivity extends BaseActivity implements Contract.BaseView {

    private String version;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("关于我们");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        // Kept in a field because onScuess compares the server version against it.
        version = UpdateUtil.getInstance().getVersionName(this);
        ((TextView) findViewById(R.id.about_version)).setText("当前版本 V" + version);
        findViewById(R.id.about_update).setOnClickListener(v -> {
            showLoading();
            new MyPersonalPresenter(this).update();
        });
    }

    @Override
    protected void InitializationData() {
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        UpdateBean.InfoBean info = ((UpdateBean) o).getInfo();
        // String.compareTo orders the two versions character by character. A server "2.1.0"
        // against an installed "2.0.5" gives a positive result and opens the dialog. Equal
        // strings, a missing info or a missing version all lead to the up-to-date toast instead.
        if (info == null || info.getHighVer() == null || info.getHighVer().compareTo(version) <= 0) {
            ToastUtil.showText(this, "已是最新版本");
            return;
        }
        new AlertDialog.Builder(this).setTitle("发现新版本 V" + info.getHighVer())
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getHighVerUrl()))))
                .show();
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        netError(msg);
    }
}
