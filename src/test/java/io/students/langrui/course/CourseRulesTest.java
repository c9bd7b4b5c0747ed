/*
 * Covers how the course tab handles a class the server refuses, a server that can't be reached and
 * then is retried, and the redirects for a user with no stored interests or an expired token. Each
 * test first writes preferences through login and then builds the home screen through home(),
 * because the screen reads those values while it is set up. It then taps views and checks the
 * latest toast, a panel's visibility or the next started intent. The offline test stops the
 * inherited server before the screen loads, and it has to start the server again before retry for
 * the reload to succeed.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.fragment.course.CourseTabFragment;

public class CourseRulesTest extends CourseTestBase {

    /**
     * The stored like_list holds one liked project, id 11, so the home screen loads that project's
     * subjects instead of opening the interest picker that an empty list leads to.
     */
    static final String LIKED = "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]";

    /** A closed class (enable answers err) tells why and opens nothing. */
    @Test
    public void closedClassDoesNotOpen() {
        login(STUDENT, "1", LIKED);
        TabHomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Page 1 is the second subject, and its page fragment is picked out below by its s_id
        // argument 102, since the pager holds one CourseTabFragment per subject.
        pager.setCurrentItem(1);
        idle();
        Fragment law = null;
        // The course tab is the first fragment of the activity, and the subject pages are its
        // child fragments; if no page carries s_id 102, law stays null and reading its view
        // throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
            if (f instanceof CourseTabFragment && "102".equals(f.getArguments().getString("s_id"))) law = f;
        RecyclerView classes = law.getView().findViewById(R.id.course_tab_recycler);
        await(() -> rows(classes) == 2);
        // Row 0 is the class that the server answers as closed, so the toast is the only effect
        // and no activity start may be pending afterward.
        clickRow(classes, 0);
        await(() -> "该课程已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Unreachable server: the failure panel; retry loads once it answers again. */
    @Test
    public void failureShowsRetryThatReloads() throws Exception {
        login(STUDENT, "1", LIKED);
        // Stopping before home() makes the very first load fail, which is what brings up the
        // failure panel.
        server.stop();
        TabHomeActivity home = home();
        View failure = home.findViewById(R.id.net_lin);
        await(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals("数据加载失败", text(failure, R.id.text_one));
        startServer();
        // Retry can only load once startServer has brought the server back; the pager reaching two
        // pages shows the reload happened, and the panel must then be hidden.
        home.findViewById(R.id.retry).performClick();
        ViewPager pager = home.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(View.GONE, failure.getVisibility());
    }

    /** No interests picked: the pick screen; an expired session: the login screen. */
    @Test
    public void noInterestsPicksThemAndExpiredSessionLogsIn() {
        // An empty like_list counts as no picked interests, so the home screen starts the pick
        // screen with type 1.
        login(STUDENT, "1", "");
        TabHomeActivity home = home();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectsInterestActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", 0));

        // The second login overwrites the token in the same preferences, so the next screen's
        // request carries a token the server rejects; peek inside the condition leaves the intent
        // in place between checks.
        login("expired-token", "1", LIKED);
        TabHomeActivity again = home();
        await(() -> {
            Intent next = shadowOf(again).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
