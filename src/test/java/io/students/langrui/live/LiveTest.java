/*
 * Tests the live tab of the home screen and the open class screen for the seeded student and trial
 * users. The live tab has two pages: upcoming lives by day, which can be booked and entered, and
 * playbacks that are shown by time or by course. The open class screen has bookable classes and
 * replays. The last test covers the empty, offline and expired-session states. Rows are found by
 * their shown text: find walks the visible view tree, await repeats that search until a view
 * matches, and inRow climbs from the matched text to the row holding a given view id. Most tests
 * change the server store first so the lists show the added or altered rows.
 */
package io.students.langrui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.students.langrui.AppTest;
import io.students.langrui.R;
import io.students.langrui.activity.course.CopySowCatalogueActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.live.LiveOpenClassActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.fragment.livestreaming.PlaybackTimeFragment;
import io.students.langrui.view.NoScrollViewPager;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.vod.data.HuodeVideoInfo;

/**
 * A 1600dp tall screen lets the lists lay out more rows, so text searches can reach rows lower
 * down without scrolling.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class LiveTest extends AppTest {

    /**
     * Unlike the course base, it stores no like_list and grants only the two storage permissions.
     */
    private static void login(String token, String isStu) {
        sp().putSP("token", token);
        sp().putSP("is_stu", isStu);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The extra tab 2 selects the live tab.
     */
    private static TabHomeActivity liveTab() {
        return launch(TabHomeActivity.class, new Intent().putExtra("tab", 2));
    }

    /** The shown view whose text is exactly this, or null. */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped entirely, so text inside a GONE or INVISIBLE parent is never
        // returned; the first match in depth-first order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only exact text counts, so a text view whose text merely contains the searched text is
        // passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View await(Activity a, String text) {
        View[] v = new View[1];
        // The array carries the match out of the lambda, which can't assign a local variable.
        await(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    /** The view with this id in the list row that shows the text. */
    private static View inRow(Activity a, String text, int id) {
        // From the matched text, the loop below climbs to the nearest ancestor that contains the
        // id, such as the button beside a title; if no ancestor holds it, the climb ends in an
        // exception.
        View v = await(a, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs what the click posted before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveTabHasTwoPagesAndBannerOpensOpenClasses() {
        login("seed-token-student", "1");
        TabHomeActivity home = liveTab();
        NoScrollViewPager pager = home.findViewById(R.id.viewpager);
        // The two pages must exist right after launch, without waiting.
        assertEquals(2, pager.getAdapter().getCount());
        // The two tab buttons move the pager to page 1 and back to page 0.
        click(home, R.id.relayoutCarInfoSecondCommitTF);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.relayoutCustomerInfoSecondCommitTF);
        assertEquals(0, pager.getCurrentItem());
        click(home, R.id.live_open_classrl);
        assertEquals(LiveOpenClassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upcomingLivesByDayBookAndEnter() {
        login("seed-token-student", "1");
        TabHomeActivity home = liveTab();
        // The day header marks that the upcoming list has loaded before any row is read.
        await(home, "今日直播");
        // Each row's button text follows its live's state: starting soon, later, or already
        // booked.
        assertEquals("即将开播", ((TextView) inRow(home, "资金时间价值", R.id.course_live_btn)).getText().toString());
        assertEquals("敬请期待", ((TextView) inRow(home, "财务分析", R.id.course_live_btn)).getText().toString());
        assertEquals("已预约", ((TextView) inRow(home, "建筑防火", R.id.course_live_btn)).getText().toString());
        tap(inRow(home, "合同法律制度", R.id.course_live_btn));
        await(() -> "预约成功,请注意开播提醒".equals(ShadowToast.getTextOfLatestToast()));
        // Student 1001 then has two bookings, the one already shown as booked plus the new one.
        assertEquals(2, server.store().where("bookings", "stu_id", 1001).size());
        assertEquals("已预约", ((TextView) inRow(home, "合同法律制度", R.id.course_live_btn)).getText().toString());

        tap(inRow(home, "会计基础", R.id.course_live_btn));
        Intent play = awaitStarted(home);
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("会计基础", play.getStringExtra("class_type"));
        // Entering also stores the room's ids in preferences.
        assertEquals("ROOM4", sp().getSP("liveroomid"));
        assertEquals("UID4", sp().getSP("liveuid"));
    }

    @Test
    public void playbacksByTimeWatchOne() throws Exception {
        login("seed-token-student", "1");
        // 燃烧基础 watched to 600 s of a total not known yet; 建设法规体系 (still being made) on the
        // day of 名义利率 and 燃烧基础
        server.store().table("records").add(new HashMap<>(Map.of("stu_id", 1001, "cid", 14, "lecture_at", 600, "total_at", "")));
        Map<String, Object> day = server.store().find("lives", "live_id", 12);
        // Live 13 gets live 12's start and end times, so both fall on the same day.
        server.store().find("lives", "live_id", 13).putAll(Map.of("live_lat", day.get("live_lat"), "live_eat", day.get("live_eat")));
        TabHomeActivity home = liveTab();
        click(home, R.id.relayoutCarInfoSecondCommitTF);
        // The watched badge and the generating badge come from each playback's record and state.
        assertEquals("已看50%", ((TextView) inRow(home, "利息计算", R.id.history_schedule)).getText().toString());
        assertEquals("回放生成中", ((TextView) inRow(home, "建设法规体系", R.id.state_text)).getText().toString());
        tap(inRow(home, "利息计算", R.id.state_text));
        Intent play = awaitStarted(home);
        assertEquals(NewSpeedPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VID11", play.getStringExtra("videoId"));
        // time is the position the player starts at, and -1 as the default shows a missing extra.
        assertEquals(1800, play.getIntExtra("time", -1));
        ArrayList<HuodeVideoInfo> videos = play.getParcelableArrayListExtra("videoDatas");
        // videoDatas is the playlist handed to the player along with the chosen video.
        assertEquals(2, videos.size());
        Thread.sleep(600);
        tap(inRow(home, "燃烧基础", R.id.state_text));
        // 燃烧基础 resumes at the 600 s of its record even though its total is not set.
        assertEquals(600, awaitStarted(home).getIntExtra("time", -1));
        // a playback never watched (no rect) opens too, from the start
        Thread.sleep(600);
        tap(inRow(home, "名义利率", R.id.state_text));
        play = awaitStarted(home);
        assertEquals("VID12", play.getStringExtra("videoId"));
        // Without a record, the player starts at 0.
        assertEquals(0, play.getIntExtra("time", -1));
        // 名义利率's row reused for 建设法规体系: its badge starts nothing
        View made = row(inRow(home, "建设法规体系", R.id.state_text)), watched = row(inRow(home, "名义利率", R.id.state_text));
        RecyclerView list = (RecyclerView) made.getParent();
        // watched's holder is bound to made's position, so that view now shows the playback still
        // being made.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(watched), list.getChildAdapterPosition(made));
        // courseId is cleared first so the check below shows that the tap wrote nothing.
        sp().putSP("courseId", "");
        tap(watched.findViewById(R.id.state_text));
        assertEquals("", sp().getSP("courseId"));
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The view returned is the direct child of a RecyclerView, which is the row's item view.
        return v;
    }

    /** The playbacks shown in all the groups of the time list. */
    private static int playbacks(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < rows(list); i++) {
            // Creating and binding a new holder for each position counts every group, whether or
            // not its row is on screen.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            n += rows(row.itemView.findViewById(R.id.collect_course_recyclerView));
        }
        return n;
    }

    /** Scrolls the list to its end, which asks for the next page two seconds later. */
    private static void loadMore(RecyclerView list) {
        // 100000 px scrolls past any end of the list.
        list.scrollBy(0, 100000);
        // 2100 ms covers the two-second delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void playbacksByTimeLoadPageByPage() {
        // 15 copies plus the 5 seeded playbacks make 20, which is two full pages of 10.
        for (int i = 0; i < 15; i++) { // 20 playbacks: two full pages, then an empty one
            Map<String, Object> copy = new HashMap<>(server.store().find("lives", "live_id", 12));
            // The new ids 1000 to 1014 keep the copies apart from the seeded lives.
            copy.put("live_id", 1000 + i);
            server.store().table("lives").add(copy);
        }
        login("seed-token-student", "1");
        // The screen is built by hand rather than through liveTab so the test keeps the controller
        // to pause and resume it.
        ActivityController<TabHomeActivity> home = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("tab", 2)).setup();
        click(home.get(), R.id.relayoutCarInfoSecondCommitTF);
        View page = find(home.get().getSupportFragmentManager(), PlaybackTimeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.course_record_recycler_view);
        await(() -> playbacks(list) == 10);
        loadMore(list);
        await(() -> playbacks(list) == 20);
        // back on the screen it starts again at page 1, so page 2 is not added a second time
        home.pause().resume();
        // After resume the list is back to page 1, and the next loadMore must bring it to 20
        // again, not 30.
        await(() -> playbacks(list) == 10);
        loadMore(list);
        await(() -> playbacks(list) == 20);
        // the empty page 3 keeps what is shown
        loadMore(list);
        TextView foot = page.findViewById(R.id.course_record_foot);
        await(() -> "没有更多了～".equals(foot.getText().toString()));
        // The footer text, a visible list and 20 playbacks show that the empty page neither clears
        // nor hides what was loaded.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, playbacks(list));
    }

    @Test
    public void playbacksByCourseOpenTheCourseCatalogue() {
        login("seed-token-student", "1");
        // Class 502's instructor is cleared, so one course row has no teacher.
        server.store().find("classes", "id", 502).put("instructor", "");
        TabHomeActivity home = liveTab();
        click(home, R.id.relayoutCarInfoSecondCommitTF);
        await(home, "利息计算");
        // tv_xiaozu switches the playback page to its by-course view.
        click(home, R.id.tv_xiaozu);
        // The title's parent is the clickable area of the row.
        tap((View) await(home, "2026建设工程经济").getParent());
        Intent open = awaitStarted(home);
        assertEquals(CopySowCatalogueActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("stype", 0));
        assertEquals("501", open.getStringExtra("s_id"));
        // rows reused between a class with a teacher and one without show their own
        View taught = row(await(home, "2026建设工程经济")), untaught = row(await(home, "2026建设工程法规"));
        RecyclerView list = (RecyclerView) taught.getParent();
        int withTeacher = list.getChildAdapterPosition(taught);
        // The two holders swap positions, and withTeacher was saved beforehand so the second bind
        // can give untaught's holder the teacher row.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(taught), list.getChildAdapterPosition(untaught));
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(untaught), withTeacher);
        // The holder now showing the teacherless class has an empty number text, and the other
        // shows hand_text, so neither keeps the state of its previous binding.
        assertEquals("", text(taught, R.id.collect_course_number));
        assertEquals(View.VISIBLE, untaught.findViewById(R.id.hand_text).getVisibility());
    }

    @Test
    public void openClassesBookAndEnter() {
        login("seed-token-student", "1");
        LiveOpenClassActivity open = launch(LiveOpenClassActivity.class, new Intent());
        tap(inRow(open, "一建备考指导", R.id.course_live_btn));
        await(() -> "预约成功,请注意开播提醒".equals(ShadowToast.getTextOfLatestToast()));
        // After the booking, the other open class is still shown.
        assertNotNull(find(open.getWindow().getDecorView(), "消防考情分析"));
        tap(inRow(open, "新教材解读", R.id.course_live_btn));
        // Entering a running open class passes its title as class_type.
        assertEquals("新教材解读", awaitStarted(open).getStringExtra("class_type"));
    }

    @Test
    public void openClassReplaysWatchOne() {
        login("seed-token-student", "1");
        // This record of open class replay 31 has total_at as the string "0".
        server.store().table("records").add(new HashMap<>(Map.of("stu_id", 1001, "cid", 31, "lecture_at", 600, "total_at", "0")));
        LiveOpenClassActivity open = launch(LiveOpenClassActivity.class, new Intent());
        click(open, R.id.tv_xiaozu);
        tap(inRow(open, "历年真题精讲", R.id.re_no));
        Intent play = awaitStarted(open);
        assertEquals(NewSpeedPlayActivity.class.getName(), play.getComponent().getClassName());
        // playback 1 tells the player it was opened for a replay.
        assertEquals(1, play.getIntExtra("playback", 0));
        ArrayList<HuodeVideoInfo> videos = play.getParcelableArrayListExtra("videoDatas");
        assertEquals(2, videos.size());
        // never watched: a replay keeps its own length (高频考点, 40 minutes)
        assertEquals("2400", videos.get(0).getVideoTime());
        // a record whose total is "0": its replay's own length (历年真题精讲, 30 minutes)
        assertEquals("1800", videos.get(1).getVideoTime());
    }

    @Test
    public void emptyListsHotlineAndRetry() throws Exception {
        // a trial user without courses: the hotline text; with no stored interests the open
        // classes still load (through person/c_list)
        login("seed-token-trial", "2");
        TabHomeActivity home = liveTab();
        click(home, R.id.relayoutCarInfoSecondCommitTF);
        // The trial user's playback page shows the no-course text that ends with the hotline.
        TextView empty = (TextView) await(home, "您还未购买课程，先看看公开课吧！若需购买，请联系" + Constants.PHONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        LiveOpenClassActivity open = launch(LiveOpenClassActivity.class, new Intent());
        await(open, "一建备考指导");

        // the server can't be reached: the retry panel, then the list after retry
        server.stop();
        // The server is stopped before this screen is built, so its first load fails.
        TabHomeActivity offline = liveTab();
        await(offline, "数据加载失败");
        startServer();
        // The retry button sits in the same panel as the failure text, so inRow reaches it from
        // that text.
        tap(inRow(offline, "数据加载失败", R.id.retry));
        await(offline, "今日直播");

        // an expired session sends the user to log in
        sp().putSP("token", "expired");
        // The token was overwritten just before, so this screen's request is rejected and the user
        // is sent to log in.
        TabHomeActivity expired = liveTab();
        assertEquals(LoginActivity.class.getName(), awaitStarted(expired).getComponent().getClassName());
    }
}
