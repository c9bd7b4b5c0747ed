/*
 * Drives a subject's live page: a list with one running live, booking another one first with the
 * server unreachable and then with it reachable, entering the running room, and the replay page
 * opening the player. The server store is changed before login so the user's avatar path and a
 * live's instructor are there when the lists load. The server address is switched through a system
 * property to make one booking fail. The adapter is later rebound by hand to rows that must start
 * nothing. At the end the live fragment receives answers after the home screen is destroyed.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.LiveStreamAdapter;
import io.students.langrui.bean.course.CourseLiveBean;
import io.students.langrui.fragment.course.LiveLessonFragment;
import io.students.langrui.fragment.course.LiveStreamingFragment;
import io.students.langrui.model.RxJavaDataImp;

public class SubjectLiveTest extends CourseTestBase {

    /** J3: a subject's lives (live_notice): book one (to_order), enter the running one; its replays play. */
    @Test
    public void livesBookEnterAndReplay() {
        server.store().find("users", "token", STUDENT).put("stu_file", "files.school.example/1001.png");
        server.store().find("lives", "live_id", 403).put("live_instructor", "王老师");
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        await(() -> rows(home.findViewById(R.id.course_tab_recycler)) == 3);
        home.findViewById(R.id.course_tab_live).performClick();
        idle();
        LiveStreamingFragment lives = find(home.getSupportFragmentManager(), LiveStreamingFragment.class);
        RecyclerView list = lives.getView().findViewById(R.id.course_livelesson_recycler_view);
        // There are three lives: row 0 is the running one whose room is entered, and row 1 is live
        // 403, which gets booked.
        await(() -> rows(list) == 3);
        laidOut(list);
        assertTrue(texts(list).contains("直播中"));
        // a booking that can't be sent says so
        System.setProperty(RxJavaDataImp.SERVER, "http://127.0.0.1:1");
        // The property now points at port 1 on the loopback, where no server listens, so this
        // booking fails with the no-network toast; after the address is put back, the next tap
        // reaches the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.course_live_btn).performClick();
        await(() -> "网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(RxJavaDataImp.SERVER, server.base());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.course_live_btn).performClick();
        await(() -> !server.store().where("bookings", "live_id", 403).isEmpty());
        // the user info the room gets is asked for beside the list: enter once it has come
        Intent[] started = new Intent[1];
        await(() -> {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_live_btn).performClick();
            idle();
            started[0] = shadowOf(home).getNextStartedActivity();
            return started[0] != null && !"http://null".equals(started[0].getStringExtra("headurl"));
        });
        Intent live = started[0];
        assertEquals(LivePlayActivity.class.getName(), live.getComponent().getClassName());
        // class_url carries the room id of row 0's live, and name carries that live's instructor.
        assertEquals("room402", live.getStringExtra("class_url"));
        assertEquals("http://files.school.example/1001.png", live.getStringExtra("headurl"));
        assertEquals("李老师", live.getStringExtra("name"));

        // the live row's holder rebound to a booked row without an instructor, then to a live
        // without room parameters: taps enter nothing
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The first item is booked (is_msg 1) and starts ten days ahead (864000 s is 10 × 86400)
        // without an instructor; the second is live_states 0 with a view URL holding only a
        // roomid.
        LiveStreamAdapter adapter = (LiveStreamAdapter) list.getAdapter();
        adapter.setData(new Gson().fromJson("{\"data\":{\"list\":[{\"live_states\":1,\"is_msg\":1,\"live_lat\":"
                + (System.currentTimeMillis() / 1000 + 864000) + "},{\"live_states\":0,\"live_instructor\":\"李老师\","
                + "\"live_viewurl\":\"https://view.live.example/?roomid=room402\"}]}}", CourseLiveBean.class).getData().getList());
        for (int i = 0; i < 2; i++) {
            // Binding the same holder to each item in turn checks that nothing from an earlier
            // binding still lets a tap start a room.
            adapter.onBindViewHolder(row, i);
            row.itemView.findViewById(R.id.course_live_btn).performClick();
            idle();
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        // course_tab_back switches to the replay page of the same subject.
        home.findViewById(R.id.course_tab_back).performClick();
        idle();
        LiveLessonFragment replays = find(home.getSupportFragmentManager(), LiveLessonFragment.class);
        RecyclerView back = replays.getView().findViewById(R.id.course_livelesson_recycler_view);
        await(() -> rows(back) == 1);
        clickRow(back, 0);
        NewSpeedPlayActivity player = next(home, NewSpeedPlayActivity.class);
        assertEquals("直播一 资金时间价值", text(player.getWindow().getDecorView(), R.id.play_video_title));

        // answers that come once the screen is gone, an empty list or an error, are dropped
        homeController.destroy();
        // After the screen is destroyed, onScuess gets an empty list and then err 1, and neither
        // call may throw.
        lives.onScuess(new Gson().fromJson("{\"err\":0,\"data\":{\"list\":[]}}", CourseLiveBean.class));
        lives.onScuess(new Gson().fromJson("{\"err\":1,\"msg\":\"课程不存在\"}", CourseLiveBean.class));
    }
}
