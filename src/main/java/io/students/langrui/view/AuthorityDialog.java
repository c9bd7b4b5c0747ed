/*
 * Shows a dialog that names a feature and, on the positive button, requests the given permissions
 * from the activity with request code 1.
 */
package io.students.langrui.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

/** Tells why a feature needs permissions, then asks for them. */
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
        // Cancel only closes the dialog; the activity receives the permission result in its own
        // request callback under code 1.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(feature + "需要存储权限，请允许")
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (d, w) -> ActivityCompat.requestPermissions(activity, permissions, 1))
                .show();
    }
}
