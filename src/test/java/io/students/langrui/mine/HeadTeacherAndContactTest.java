/*
 * Tests three rows of the Mine tab: the head-teacher screen, the contact popup that dials the
 * hotline, and the downloads entry. Each test opens the home screen on the Mine tab through
 * mineTab() from MineTestBase, clicks a row and checks the screen, popup or intent that follows.
 * The hotline number is read from Constants.PHONE, so the test follows that value.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.students.langrui.R;
import io.students.langrui.activity.course.LrDownloadCourseActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.my.MyHeadMasterActivity;
import io.students.langrui.base.Constants;

/** Head teacher, the hotline popup, the downloads row. */
@RunWith(RobolectricTestRunner.class)
public class HeadTeacherAndContactTest extends MineTestBase {

    @Test
    public void headTeacherCardShowsTheTeacher() {
        MyHeadMasterActivity teacher = open(mineTab(), R.id.teacher_lin, MyHeadMasterActivity.class);
        LinearLayout cards = teacher.findViewById(R.id.teacher_cards);
        // The stub server returns one head teacher, so exactly one card is built.
        await(() -> cards.getChildCount() == 1);
        assertTrue(((TextView) cards.getChildAt(0)).getText().toString().contains("刘老师"));
    }

    @Test
    public void contactUsDialsTheHotline() {
        TabHomeActivity home = mineTab();
        home.findViewById(R.id.relation_lin).performClick();
        // The contact row shows a PopupWindow rather than a dialog, so it is read from the
        // application's shadow.
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        TextView tou = popup.getContentView().findViewById(R.id.tou);
        assertEquals(Constants.PHONE, tou.getText().toString());
        tou.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.PHONE, dial.getDataString());
    }

    @Test
    public void downloadsRowOpensDownloads() {
        TabHomeActivity home = mineTab();
        home.findViewById(R.id.down_lin).performClick();
        assertEquals(LrDownloadCourseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
