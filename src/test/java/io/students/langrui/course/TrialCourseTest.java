/*
 * Covers the course tab for a trial user (is_stu 2) with two liked projects. It shows the trial
 * lessons of the last liked project, plays one, and changes projects on the change screen. The
 * change is saved to the user's like_pid in the server store, and the home screen picks it up
 * after a pause and resume. The second test lists project 21 in a second group to check that a
 * pick counts once per id, not once per row. Both tests go through pickInFirstGroupAndSubmit for
 * the tap and submit.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.course.ChangeProjectActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import stubserver.Store;

public class TrialCourseTest extends CourseTestBase {

    /**
     * Project 21 comes first and 11 comes last, and the trial tab shows the last one, 11.
     */
    static final String LIKED = "[{\"id\":21,\"name\":\"一级消防工程师\",\"num\":1},{\"id\":11,\"name\":\"一级建造师\",\"num\":2}]";

    /** J6: the trial lessons of the last liked project play; changing the projects reloads, an empty one shows the hotline. */
    @Test
    public void trialListPlaysAndChangingProjectsReloads() {
        login(TRIAL, "2", LIKED);
        TabHomeActivity home = home();
        RecyclerView trials = home.findViewById(R.id.course_audition_recycler_view);
        await(() -> rows(trials) == 1);
        assertEquals("一级建造师", text(home.getWindow().getDecorView(), R.id.course_audition_data_tab_text));
        clickRow(trials, 0);
        NewSpeedPlayActivity player = next(home, NewSpeedPlayActivity.class);
        assertEquals("试听一 资金时间价值", text(player.getWindow().getDecorView(), R.id.play_video_title));
        assertEquals(2, rows(player.findViewById(R.id.play_list)));

        home.findViewById(R.id.course_audition_data_tab_text).performClick();
        ChangeProjectActivity change = next(home, ChangeProjectActivity.class);
        // After tapping row 0 of the first group and submitting, only project 21 remains picked,
        // as the like_pid check below shows.
        pickInFirstGroupAndSubmit(change, 0);
        assertEquals("21", Store.str(server.store().find("users", "token", TRIAL).get("like_pid")));
        homeController.pause().resume();
        // Project 21 has no trial lessons, so the empty panel shows, and its text ends with the
        // hotline number.
        await(() -> home.findViewById(R.id.course_audition_null_rl).getVisibility() == View.VISIBLE);
        assertEquals("一级消防工程师", text(home.getWindow().getDecorView(), R.id.course_audition_data_tab_text));
        assertTrue(text(home.getWindow().getDecorView(), R.id.course_audition_null_textb).endsWith("4001234567"));
    }

    /** A liked project listed in two groups counts once toward the three picks and is saved once. */
    @Test
    public void projectInTwoGroupsCountsOnce() {
        // Adding 21 with parent 1 puts it in a second group on the change screen as well as its
        // own.
        server.store().table("projects").add(new HashMap<>(Map.of("p_id", 21, "p_name", "一级消防工程师", "parent", 1)));
        login(TRIAL, "2", LIKED);
        ChangeProjectActivity change = launch(ChangeProjectActivity.class, new Intent());
        pickInFirstGroupAndSubmit(change, 1);
        // 11 and 21 come from LIKED and the tapped row adds 12; each id is saved only once
        // although 21 is listed twice.
        assertEquals("11,12,21", Store.str(server.store().find("users", "token", TRIAL).get("like_pid")));
        // Splitting on the key gives one more piece than there are matches, so 4 pieces mean 3
        // saved projects.
        assertEquals(3, sp().getSP("like_list").split("\"id\"").length - 1);
    }

    /** Taps row i of the first project group on the change screen and submits the change. */
    private void pickInFirstGroupAndSubmit(ChangeProjectActivity change, int i) {
        // Three groups must be shown before the first group's nested list can be read.
        RecyclerView groups = change.findViewById(R.id.course_list_recycler);
        await(() -> rows(groups) == 3);
        RecyclerView building = laidOut(groups).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyc);
        // i indexes the nested list of group 0, not the outer list of groups.
        building.findViewHolderForAdapterPosition(i).itemView.performClick();
        change.findViewById(R.id.course_list_submit).performClick();
        // The screen finishing shows the submit went through, and callers read the store only
        // after it.
        await(() -> change.isFinishing());
    }
}
