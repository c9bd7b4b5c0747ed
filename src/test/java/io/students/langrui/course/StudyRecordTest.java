package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.students.langrui.R;
import io.students.langrui.activity.course.CourseRecordActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;

public class StudyRecordTest extends CourseTestBase {

    /** J8: the record screen's stats (analyse), history (record_list, enable, new_class, player) and track (record_orbit). */
    @Test
    public void historyPlaysOnAndTrackListsRecords() throws Exception {
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        home.findViewById(R.id.rl_recode).performClick();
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

        record.findViewById(R.id.tv_xiaozu).performClick();
        idle();
        RecyclerView track = record.findViewById(R.id.course_record_recycler_view);
        await(() -> rows(track) == 1);
        c.pause().resume();
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(texts(laidOut(track)).contains("1条"));
    }
}
