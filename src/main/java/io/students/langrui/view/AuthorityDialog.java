package io.students.langrui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

/** Explains why a feature needs permissions, then asks for them (or opens the app's settings). */
public class AuthorityDialog {

    private final String feature;
    private final Activity activity;
    private final String[] permissions;

    public AuthorityDialog(String feature, Activity activity, String... permissions) {
        this.feature = feature;
        this.activity = activity;
        this.permissions = permissions;
    }

    public void show() {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("使用" + feature + "功能需要存储等权限,请允许")
                .setNegativeButton("去设置", (d, w) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setPositiveButton("允许", (d, w) -> ActivityCompat.requestPermissions(activity, permissions, 1))
                .show();
    }
}
