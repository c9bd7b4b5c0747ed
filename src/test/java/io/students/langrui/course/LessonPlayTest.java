/*
 * Follows a student from the course tab into a class's lesson catalogue and then into the video
 * player, checking titles, the resume position and what the player writes to the server.
 * openFirstLesson is the shared path for both tests, and it keeps the catalogue in a field so they
 * can tap further lessons on it. One test checks that a second, unwatched lesson opens at time 0.
 * The other collects and uncollects the lesson and then switches lessons, which must leave a fresh
 * progress record in the server store.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.course.CopySowCatalogueActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import stubserver.Store;

public class LessonPlayTest extends CourseTestBase {
    /**
     * This field is set by openFirstLesson, and later taps on other lessons start their intents
     * from this catalogue.
     */
    private CopySowCatalogueActivity catalogue;

    private NewSpeedPlayActivity openFirstLesson() {
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        // the subject pages come with the project list
        await(() -> rows(home.findViewById(R.id.course_tab_recycler)) == 3);
        RecyclerView classes = home.findViewById(R.id.course_tab_recycler);
        clickRow(classes, 0);
        // Peeking only checks that a start happened and leaves the intent for next() to take.
        await(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        catalogue = next(home, CopySowCatalogueActivity.class);
        RecyclerView lessons = catalogue.findViewById(R.id.copy_sow_catalogue_recycler_view);
        await(() -> rows(lessons) == 2);
        // The 50% shown here and the player's 15:00 start agree: 15:00 is 900 s, which is half of
        // the 1800 s total that the later test reads back.
        assertTrue(texts(laidOut(lessons)).contains("已学50%"));
        clickRow(lessons, 0);
        return next(catalogue, NewSpeedPlayActivity.class);
    }

    /** J2: a subject's classes (c_course), a class's lessons (enable, new_class), a lesson plays. */
    @Test
    public void classOpensLessonsAndPlays() {
        NewSpeedPlayActivity player = openFirstLesson();
        assertEquals("第一章 资金时间价值", text(player.getWindow().getDecorView(), R.id.play_video_title));
        assertTrue(text(player.getWindow().getDecorView(), R.id.play_state).startsWith("播放中 15:00"));
        // the second lesson, never watched, starts at 0, not where the first one was left
        clickRow(catalogue.findViewById(R.id.copy_sow_catalogue_recycler_view), 1);
        // The intent is the one the catalogue started for lesson 1; the default of -1 tells a
        // missing extra apart from a real 0.
        assertEquals(0, org.robolectric.Shadows.shadowOf(catalogue).getNextStartedActivity().getIntExtra("time", -1));
    }

    /** J4: the player collects and uncollects (co_add, co_del) and reports progress on leaving a lesson (new_record). */
    @Test
    public void playerCollectsAndReportsProgress() {
        NewSpeedPlayActivity player = openFirstLesson();
        player.findViewById(R.id.play_coll).performClick();
        // 301 is the lesson's id in both the collections and records tables; the first tap adds a
        // row and the second tap removes it.
        await(() -> !server.store().where("collections", "coll_sid", 301).isEmpty());
        player.findViewById(R.id.play_coll).performClick();
        await(() -> server.store().where("collections", "coll_sid", 301).isEmpty());
        RecyclerView list = player.findViewById(R.id.play_list);
        // Switching to row 1 leaves the first lesson, and leaving it is what sends that lesson's
        // progress.
        clickRow(list, 1);
        assertEquals("第二章 经济效果评价", text(player.getWindow().getDecorView(), R.id.play_video_title));
        // cord_at is in seconds, so it is compared with the current milliseconds divided by 1000;
        // a value newer than 60 s ago means this run wrote it.
        await(() -> Store.num(server.store().find("records", "cid", 301).get("cord_at")) > System.currentTimeMillis() / 1000 - 60);
        Map<String, Object> rec = server.store().find("records", "cid", 301);
        assertTrue(Store.num(rec.get("lecture_at")) >= 900);
        assertEquals(1800, Store.num(rec.get("total_at")));
    }
}
