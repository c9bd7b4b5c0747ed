/*
 * Runs the settings flow. A password change is confirmed with an SMS code: the code the server
 * recorded for the seed phone is typed back with the new password twice, and the user's stored
 * pass must equal MD5Utils.MD5 of that password. In About, the first update check reports being up
 * to date. After the android row in versions gets a higher highVer, a second check opens a dialog.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.AboutActivity;
import io.students.langrui.activity.my.SettingtsActivity;
import io.students.langrui.activity.my.UpdatePassActivity;
import io.students.langrui.util.MD5Utils;

/** Settings, change password, about and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestBase {

    @Test
    public void changePasswordAndCheckForUpdate() {
        SettingtsActivity settings = open(mineTab(), R.id.set_lin, SettingtsActivity.class);
        UpdatePassActivity pass = open(settings, R.id.set_pass, UpdatePassActivity.class);
        pass.findViewById(R.id.get_code).performClick();
        // The code is requested for the phone the base class stores, 13800000001, and is read from
        // the server once it has been sent.
        await(() -> server.lastSmsCode("13800000001") != null);
        ((EditText) pass.findViewById(R.id.ed_code)).setText(server.lastSmsCode("13800000001"));
        ((EditText) pass.findViewById(R.id.ed_pass)).setText("654321");
        ((EditText) pass.findViewById(R.id.ed_pass_sure)).setText("654321");
        pass.findViewById(R.id.commit).performClick();
        await(pass::isFinishing);
        // The stored pass equals MD5Utils.MD5 of the new password, not its plain text.
        assertEquals(MD5Utils.MD5("654321"), row("users", "stu_id", 1001).get("pass"));

        // About is opened from the same settings screen, which stays open after the password
        // screen finishes.
        AboutActivity about = open(settings, R.id.set_about, AboutActivity.class);
        about.findViewById(R.id.about_update).performClick();
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising highVer to 1.0.7 makes the next check show a dialog instead of the up-to-date
        // toast.
        row("versions", "platform", "android").put("highVer", "1.0.7");
        about.findViewById(R.id.about_update).performClick();
        // The dialog must be showing, not just created.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
