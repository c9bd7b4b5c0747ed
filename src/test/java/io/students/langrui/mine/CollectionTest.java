/*
 * Tests the collection screen reached from the Mine tab: collected questions grouped by subject,
 * collected courses grouped by class, and the retry shown after a failed load. The subject list is
 * seeded with two subjects and the course list with one class, and each click is checked by the
 * intent it starts and its extras. The retry test stops the stub server and switches tabs so the
 * question fragment reloads and fails.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.students.langrui.R;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.activity.doexeces.TopicDoCollActivity;
import io.students.langrui.activity.my.MyCollectionActivity;
import io.students.langrui.fragment.my.TopicCollectionFragment;
import io.students.langrui.util.SharedPreferencesUtil;

/** Collected questions by subject and collected courses by class; the retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends MineTestBase {

    @Test
    public void subjectOpensItsQuestionsAndCoursesLoad() {
        MyCollectionActivity coll = open(mineTab(), R.id.coll_lin, MyCollectionActivity.class);
        RecyclerView subjects = coll.findViewById(R.id.course_record_recycler_view);
        // Two subjects are seeded, the first with three collected questions and the second with
        // one.
        await(() -> rows(subjects) == 2);
        assertEquals("收藏3题", ((TextView) item(subjects, 0).findViewById(R.id.coll_num)).getText().toString());
        assertEquals("收藏1题", ((TextView) item(subjects, 1).findViewById(R.id.coll_num)).getText().toString());
        item(subjects, 0).performClick();
        Intent doColl = shadowOf(coll).getNextStartedActivity();
        assertEquals(TopicDoCollActivity.class.getName(), doColl.getComponent().getClassName());
        assertEquals("1101", doColl.getStringExtra("sid"));
        // The subject id is passed as an extra and also saved as new_sid in preferences.
        assertEquals("1101", SharedPreferencesUtil.getInstance(coll).getSP("new_sid"));

        coll.findViewById(R.id.coll_class).performClick();
        // The course list belongs to the class tab and appears only after that tab is opened, so
        // the wait checks that the view exists and has an adapter.
        await(() -> coll.findViewById(R.id.coll_course_list) != null
                && ((RecyclerView) coll.findViewById(R.id.coll_course_list)).getAdapter() != null);
        // With courses returned, the empty placeholder must stay hidden.
        assertTrue(!shown(coll, R.id.coll_course_empty));
        // Each row of the course list holds its own nested list of classes; the first class of the
        // first row is opened.
        RecyclerView classes = item(coll.findViewById(R.id.coll_course_list), 0).findViewById(R.id.collect_course_recyclerView);
        item(classes, 0).performClick();
        Intent lessons = shadowOf(coll).getNextStartedActivity();
        assertEquals(CollectCourseListActivity.class.getName(), lessons.getComponent().getClassName());
        // The class id is handed over as coll_id, in text form.
        assertEquals("201", lessons.getStringExtra("coll_id"));
    }

    @Test
    public void retryAfterAFailureReloads() {
        MyCollectionActivity coll = open(mineTab(), R.id.coll_lin, MyCollectionActivity.class);
        RecyclerView subjects = coll.findViewById(R.id.course_record_recycler_view);
        await(() -> rows(subjects) == 2);
        // Stopping the server makes the next load fail.
        server.stop();
        coll.findViewById(R.id.coll_class).performClick();
        // The tab switch is processed before switching back, so returning to the question tab
        // starts a new load.
        shadowOf(Looper.getMainLooper()).idle();
        coll.findViewById(R.id.coll_topic).performClick();
        TextView retry = topics(coll).getView().findViewById(R.id.retry);
        // A failed load shows a visible retry text of 重新加载.
        await(() -> "重新加载".equals(retry.getText().toString()) && retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        // Retrying with the server still down opens no screen.
        assertNull(shadowOf(coll).getNextStartedActivity());
    }

    /**
     * Finds the question fragment among those the activity holds; the AssertionError fails the
     * test if none is attached.
     */
    private static Fragment topics(MyCollectionActivity coll) {
        for (Fragment f : coll.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicCollectionFragment) {
                return f;
            }
        }
        throw new AssertionError();
    }
}
