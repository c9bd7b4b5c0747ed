/*
 * Checks the mine tab's header against the seed student's row in the store. It covers the name and
 * badges shown, the photo URL and nickname saved to shared preferences, and a reload when the tab
 * is left and reselected. A name that is a phone number is shown masked, and a row with neither
 * name nor phone still loads the photo. An expired token finishes the screen, starts login and
 * empties the stored token.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.util.SharedPreferencesUtil;

/** The profile header and badges of the mine tab; an expired session. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestBase {

    @Test
    public void headerShowsProfileAndBadgesAndStoresThem() {
        // Rows are edited before mineTab builds the activity, so the first profile load already
        // reads the new value.
        row("users", "stu_id", 1001).put("stu_file", "files.school.example/head/1001.jpg");
        TabHomeActivity home = mineTab();
        TextView name = home.findViewById(R.id.name);
        await(() -> "王同学".equals(name.getText().toString()) && shown(home, R.id.red_img));
        assertTrue(shown(home, R.id.red_imgonline));
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(home);
        assertEquals("files.school.example/head/1001.jpg", sp.getSP("stu_file"));
        assertEquals("王同学", sp.getSP("nickname"));

        // The row is changed after the header has loaded, so the new name can only appear if
        // switching to another tab and back loads the profile again.
        row("users", "stu_id", 1001).put("stu_name", "小王");
        home.findViewById(R.id.tab_bank).performClick();
        home.findViewById(R.id.tab_mine).performClick();
        await(() -> "小王".equals(name.getText().toString()));
    }

    @Test
    public void phoneNumberNameIsMasked() {
        row("users", "stu_id", 1001).put("stu_name", "13800000001");
        TabHomeActivity home = mineTab();
        TextView name = home.findViewById(R.id.name);
        // An 11-digit name keeps its first three and last four digits, with four asterisks
        // between: 13800000001 becomes 138****0001.
        await(() -> "138****0001".equals(name.getText().toString()));
    }

    @Test
    public void noNameOrPhoneStillShowsSecurePhoto() {
        Map<String, Object> me = row("users", "stu_id", 1001);
        me.put("stu_name", "");
        me.put("stu_phone", "");
        me.put("stu_file", "https://files.school.example/head/1001.jpg");
        TabHomeActivity home = mineTab();
        await(() -> "https://files.school.example/head/1001.jpg".equals(SharedPreferencesUtil.getInstance(home).getSP("stu_file")));
        // A fresh Glide target over the head view reads back the request the app put on that view,
        // and its toString contains the model URL it loads.
        Request photo = new DrawableImageViewTarget(home.findViewById(R.id.head)).getRequest();
        assertTrue(photo.toString(), photo.toString().contains("[model=https://files.school.example/head/1001.jpg,"));
    }

    @Test
    public void expiredTokenOpensLogin() {
        // Replaces the token set by the base class's @Before, so the profile request meets an
        // expired session.
        SharedPreferencesUtil.getInstance(null).putSP("token", "expired");
        TabHomeActivity home = mineTab();
        await(() -> home.isFinishing());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After the redirect, getSP reports an empty string for the token.
        assertEquals("", SharedPreferencesUtil.getInstance(null).getSP("token"));
    }
}
