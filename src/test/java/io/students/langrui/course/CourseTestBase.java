/*
 * Gives the course tests a seeded login and the home screen to drive, on top of the inherited
 * server and view helpers. Before each test the storage and camera permissions are granted, so
 * screens asking for them go on without a dialog. login writes the token, student flag and liked
 * projects straight into the app's preferences, and home() must come after it, since the activity
 * reads them while it is set up. home() keeps the activity controller so tests can pause, resume
 * or destroy that screen later.
 */
package io.students.langrui.course;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.students.langrui.AppTest;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.util.SharedPreferencesUtil;

/** Logs a seed user in by its token and drives the app's screens. */
public abstract class CourseTestBase extends AppTest {
    /**
     * These are the tokens the tests log in with; STUDENT is paired with is_stu "1" and TRIAL with
     * "2".
     */
    static final String STUDENT = "seed-token-student", TRIAL = "seed-token-trial";
    /**
     * It holds the controller of the last screen home() built, which tests use to pause, resume or
     * destroy that screen.
     */
    ActivityController<TabHomeActivity> homeController;

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Each value is stored exactly as given, so an empty likeList counts as no interests and any
     * token string can be tried, including one the server rejects.
     */
    void login(String token, String isStu, String likeList) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("token", token);
        sp.putSP("is_stu", isStu);
        sp.putSP("like_list", likeList);
    }

    /** The home screen on its course tab. */
    TabHomeActivity home() {
        // The extra tab 0 selects the course tab, and setup() runs the activity from create
        // through resume.
        homeController = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("tab", 0)).setup();
        // Running what creation posted to the main looper lets the first layouts and callbacks
        // finish before the test looks.
        idle();
        return homeController.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, joined. */
    static String texts(View v) {
        // A text view ends the recursion, and each text is followed by '|' so two adjacent texts
        // can't merge into a false match; a row with "A" and "B" gives "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
