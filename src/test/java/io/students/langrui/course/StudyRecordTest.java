/*
 * Walks the study record screen: its counters, a history list that reopens a lesson at its saved
 * position, and the track page going from empty to filled. The server's records table is emptied
 * and refilled in place to switch between those two states. The screen is paused and resumed twice
 * while the test holds the store's lock, so both reloads are requested before any answer, and the
 * list must still show the record once. Finally the track fragment is handed an error answer after
 * the activity is destroyed, and that call must not throw.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.course.CourseRecordActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.bean.course.CourseTrackBean;
import io.students.langrui.fragment.course.CourseTrackFragment;

public class StudyRecordTest extends CourseTestBase {

    /** J8: the record screen's stats (analyse), history (record_list, enable, new_class, player) and track (record_orbit). */
    @Test
    public void historyPlaysOnAndTrackListsRecords() throws Exception {
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        home.findViewById(R.id.rl_recode).performClick();
        // The record screen is built from the intent the home screen started, so it gets the same
        // extras a real tap would give it.
        ActivityController<CourseRecordActivity> c = Robolectric.buildActivity(CourseRecordActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup();
        CourseRecordActivity record = c.get();
        await(() -> "15".equals(text(record.getWindow().getDecorView(), R.id.count)));
        RecyclerView history = record.findViewById(R.id.course_history_recycler);
        await(() -> rows(history) == 1);
        assertTrue(texts(laidOut(history)).contains("第一章 资金时间价值"));
        clickRow(history, 0);
        await(() -> org.robolectric.Shadows.shadowOf(record).peekNextStartedActivity() != null);
        NewSpeedPlayActivity player = next(record, NewSpeedPlayActivity.class);
        assertEquals("第一章 资金时间价值", text(player.getWindow().getDecorView(), R.id.play_video_title));
        assertTrue(text(player.getWindow().getDecorView(), R.id.play_state).startsWith("播放中 15:00"));

        // no records yet: the empty panel; once there are, the records alone
        List<Map<String, Object>> records = server.store().table("records"), kept = new ArrayList<>(records);
        // The rows were copied before this clear because records is the live table that the server
        // answers from.
        records.clear();
        // tv_xiaozu switches to the track page, which now loads from an empty table.
        record.findViewById(R.id.tv_xiaozu).performClick();
        idle();
        View empty = record.findViewById(R.id.course_record_empty_rl);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // The rows go back before the resumes, so both reloads find the one record.
        records.addAll(kept);
        RecyclerView track = record.findViewById(R.id.course_record_recycler_view);
        // two resumes whose page 1 answers both come after them add the record once
        synchronized (server.store()) {
            // While the store object is locked, both page 1 requests are sent before any code that
            // takes the same lock can answer them.
            c.pause().resume().pause().resume();
        }
        await(() -> rows(track) == 1);
        // Idling for about half a second (25 × 20 ms) gives a late second answer time to arrive,
        // so a duplicate row would show before the checks.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(texts(laidOut(track)).contains("1条"));
        assertEquals(View.GONE, empty.getVisibility());

        // an error that comes once the screen is gone is dropped
        CourseTrackFragment trackPage = (CourseTrackFragment) record.getSupportFragmentManager().findFragmentById(R.id.rank_main);
        // The page was fetched before destroy so the test still holds it after the screen is gone.
        c.destroy();
        // onScuess is called directly with err 1, as a late answer would be, and the test passes
        // only if it returns without throwing.
        trackPage.onScuess(new Gson().fromJson("{\"err\":1,\"msg\":\"加载失败\"}", CourseTrackBean.class));
    }
}
