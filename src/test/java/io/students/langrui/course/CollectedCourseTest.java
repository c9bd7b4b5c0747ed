/*
 * Walks the collected-course screens from the home screen: the list of collected classes, one
 * class's collected lessons, playing a lesson, and deleting it in edit mode. The test then checks
 * the stub store no longer holds that collection. Finally it hands the emptied adapter a longer
 * list to check that every row binds.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;

import io.students.langrui.R;
import io.students.langrui.activity.course.CollectCourseActiity;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.CollectCourseListAdapter;
import io.students.langrui.bean.bean.CollListBean;

public class CollectedCourseTest extends CourseTestBase {

    /** J9: collected classes (coll_class_list), a class's collected lessons (co_list) play, and are deleted (co_del). */
    @Test
    public void collectedLessonsPlayAndDelete() {
        // The login stores a single subject with one entry, before the home screen is built.
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        home.findViewById(R.id.rl_wrong).performClick();
        // Clicking rl_wrong opens the screen of collected classes grouped by project.
        CollectCourseActiity projects = next(home, CollectCourseActiity.class);
        RecyclerView list = projects.findViewById(R.id.course_list_recycler);
        await(() -> rows(list) == 2);
        // Each project row holds a nested list of classes. laidOut is needed so row 0 and its
        // inner list have view holders to click.
        RecyclerView classes = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_course_recyclerView);
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        CollectCourseListActivity lessons = next(projects, CollectCourseListActivity.class);
        assertEquals("2026精讲班", text(lessons.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView collected = lessons.findViewById(R.id.collect_course_list_recycler_view);
        await(() -> rows(collected) >= 1);
        clickRow(collected, 0);
        // The start may come after the row click returns, so it is awaited before next() reads it.
        await(() -> org.robolectric.Shadows.shadowOf(lessons).peekNextStartedActivity() != null);
        NewSpeedPlayActivity player = next(lessons, NewSpeedPlayActivity.class);
        assertEquals("第二章 经济效果评价", text(player.getWindow().getDecorView(), R.id.play_video_title));

        // The right toolbar button turns on edit mode, the row text selects one lesson (shown as
        // "删除(1)"), and the bottom text deletes the selection.
        lessons.findViewById(R.id.toolbar_right_test).performClick();
        idle();
        lessons.findViewById(R.id.collect_course_list_rl_text).performClick();
        idle();
        assertEquals("删除(1)", text(lessons.getWindow().getDecorView(), R.id.collect_course_list_rl_alltext));
        lessons.findViewById(R.id.collect_course_list_rl_alltext).performClick();
        // The delete is confirmed in the stub store by the removal of the collection with coll_sid
        // 302.
        await(() -> server.store().where("collections", "coll_sid", 302).isEmpty());
        await(() -> rows(collected) == 1);
        // a longer list given to the emptied adapter binds every row
        CollectCourseListAdapter adapter = (CollectCourseListAdapter) collected.getAdapter();
        // Gson turns the two-entry JSON into the data list, and row 1 is checked to show that the
        // second entry is bound.
        adapter.setData(new Gson().fromJson("{\"data\":[{\"coll_name\":\"甲\"},{\"coll_name\":\"乙\"}]}", CollListBean.class).getData());
        assertEquals("乙", text(laidOut(collected).findViewHolderForAdapterPosition(1).itemView, R.id.collect_course_list_text));
    }
}
