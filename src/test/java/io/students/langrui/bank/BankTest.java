/*
 * Checks the question-bank screens against the stub backend's seed data. Most tests begin with
 * tab(), which stores the seed token and builds the home screen on tab 1. They then click through
 * the screens, building each activity that was started, and compare texts, row counts, intent
 * extras and stored preferences with the seed values. The shared home controller lets tests pause
 * and resume the home screen and read the intents it started.
 */
package io.students.langrui.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import io.students.langrui.AppTest;
import io.students.langrui.R;
import io.students.langrui.activity.doexeces.ChapterPracticeActivity;
import io.students.langrui.activity.doexeces.DoExActivity;
import io.students.langrui.activity.doexeces.HaveBuyActivity;
import io.students.langrui.activity.doexeces.NewAllProjectActivity;
import io.students.langrui.activity.doexeces.PaperIntroduceActivity;
import io.students.langrui.activity.doexeces.PreviousPastActivity;
import io.students.langrui.activity.doexeces.TopicDoCollActivity;
import io.students.langrui.activity.doexeces.TopicDoRecodeActivity;
import io.students.langrui.activity.doexeces.TopicWrongActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.my.MyCollectionActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

public class BankTest extends AppTest {

    /**
     * The controller is kept, not just the activity, so tests can drive the lifecycle (pause and
     * resume).
     */
    private ActivityController<TabHomeActivity> home;

    /** The home screen on the question tab (as "去做题" opens it), logged in as the seed student. */
    private View tab() {
        // The token is stored before the activity is built.
        sp().putSP("token", "seed-token-student");
        home = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("tab", 1)).setup();
        // The first fragment of the home screen is taken as the question tab. The await needs both
        // list rows and the visible continue button, which come from separate responses.
        View view = home.get().getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> rows(view.findViewById(R.id.topic_list)) > 0 && view.findViewById(R.id.topic_continue).getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void questionTabShowsSubjectAndSwitchesProject() {
        View tab = tab();
        // These preferences are written by the tab while it loads, so they are checked after tab()
        // returns.
        assertEquals("4008009000", sp().getSP("fourphone"));
        assertEquals("售后服务热线:4008009000", text(tab, R.id.topic_phone));
        assertEquals("0", sp().getSP("update"));
        assertEquals("一级建造师 · 建设工程经济", text(tab, R.id.topic_project));
        assertEquals("1101", sp().getSP("new_sid"));
        assertEquals(2, rows(tab.findViewById(R.id.topic_list)));
        assertEquals("继续刷题：2023年真题（第3题）", text(tab, R.id.topic_continue));
        // The statistics line is awaited rather than asserted, because it can arrive after the
        // list.
        await(() -> text(tab, R.id.topic_stat).equals("已做13题  答对9题  坚持6天"));

        HaveBuyActivity bought = open(home.get(), R.id.topic_buy, HaveBuyActivity.class);
        await(() -> rows(bought.findViewById(R.id.topic_list)) == 2);
        NewAllProjectActivity all = open(home.get(), R.id.topic_switch, NewAllProjectActivity.class);
        await(() -> rows(all.findViewById(R.id.topic_list)) == 4);
        RecyclerView list = all.findViewById(R.id.topic_list);
        // Row 1 is the second project. Picking it finishes the list screen and stores that
        // project's sid.
        list.getChildAt(1).performClick();
        assertTrue(all.isFinishing());
        assertEquals("1102", sp().getSP("new_sid"));
        // Pausing and resuming stands in for returning to the home screen, which then shows the
        // title of the new sid.
        home.pause().resume();
        await(() -> text(tab, R.id.topic_project).equals("一级建造师 · 建设工程项目管理"));
    }

    @Test
    public void chapterPracticeStartsPractice() {
        View tab = tab();
        clickRow(tab.findViewById(R.id.topic_list), 0);
        ChapterPracticeActivity chapter = next(home.get(), ChapterPracticeActivity.class);
        // n_id 1 is the first chapter, the one in row 0.
        assertEquals(1, chapter.getIntent().getIntExtra("n_id", 0));
        assertEquals("第一章 工程经济", text(chapter.getWindow().getDecorView(), R.id.toolbar_title));
        await(() -> rows(chapter.findViewById(R.id.type_re)) == 4);
        RecyclerView types = chapter.findViewById(R.id.type_re);
        // Rows 1 and 3 are selected, which gives the "[1,3]" s_type extra asserted below.
        types.getChildAt(1).performClick();
        types.getChildAt(3).performClick();
        click(chapter, R.id.submit);
        Intent start = shadowOf(chapter).getNextStartedActivity();
        assertEquals("[1,3]", start.getStringExtra("s_type"));
        assertEquals(2, start.getIntExtra("is_do", 0));
        assertEquals(2, start.getIntExtra("type", 0));
        assertEquals(1, start.getIntExtra("tq_id", 0));
        DoExActivity ex = launch(DoExActivity.class, start);
        assertEquals("章节练习 · 做题", text(ex.getWindow().getDecorView(), R.id.topic_title));

        // a server error that comes once the screen is gone is dropped
        ChapterPracticeActivity gone = Robolectric.buildActivity(ChapterPracticeActivity.class, chapter.getIntent()).setup().destroy().get();
        gone.onScuess(new com.google.gson.Gson().fromJson("{\"err\":1,\"msg\":\"章节不存在\"}", io.students.langrui.bean.topic.TopicChapterBean.class));
    }

    /** The count on the bar at pos of the chart. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String bar(RecyclerView chart, int pos) {
        // A fresh holder is created and bound, so any position can be read whether or not it is
        // laid out on screen. View type 0 is assumed for every bar.
        RecyclerView.Adapter adapter = chart.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(chart, 0);
        adapter.bindViewHolder(holder, pos);
        return text(holder.itemView, R.id.strip_num);
    }

    @Test
    public void practiceRecordShowsChartsAndRecordsAndOpensReview() {
        View tab = tab();
        tab.findViewById(R.id.topic_recode).performClick();
        // The record screen is started for a result, so it is read from the for-result queue, and
        // its 202 reply is checked at the end.
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(TopicDoRecodeActivity.class.getName(), intent.getComponent().getClassName());
        TopicDoRecodeActivity rec = launch(TopicDoRecodeActivity.class, intent);
        RecyclerView chart = rec.findViewById(R.id.recycler_view);
        // Day mode has 30 bars, with today at index 29, which holds 4.
        await(() -> rows(chart) == 30 && bar(chart, 29).equals("4") && !text(rec.findViewById(R.id.text_ti), R.id.text_ti).isEmpty());
        assertEquals("2", bar(chart, 28));

        // week and month mode: every bar holds the records of its week / month (April as much as December)
        int[][] logs = {{0, 4}, {1, 2}, {8, 2}, {9, 1}, {40, 1}, {250, 3}};
        // Each pair in logs is {days ago, record count}. For example, {250, 3} is three records
        // about eight months back: it falls outside the 12 weeks (84 days) but inside the 12
        // months.
        click(rec, R.id.lin_week);
        await(() -> "周".equals(text(rec.findViewById(R.id.text), R.id.text)));
        // with(DayOfWeek.MONDAY) gives the Monday of the current Monday-to-Sunday week, on or
        // before today.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // Bar 11 is the current week. Bar i starts 11 − i weeks earlier and sums the logs whose
        // day falls from its Monday through its Sunday. A bar with no records shows an empty
        // string.
        for (int i = 0; i < 12; i++) {
            LocalDate from = monday.minusWeeks(11 - i);
            int sum = 0;
            for (int[] log : logs) sum += LocalDate.now().minusDays(log[0]).isBefore(from) || LocalDate.now().minusDays(log[0]).isAfter(from.plusDays(6)) ? 0 : log[1];
            assertEquals(from.toString(), sum > 0 ? sum + "" : "", bar(chart, i));
        }
        click(rec, R.id.lin_month);
        await(() -> "月".equals(text(rec.findViewById(R.id.text), R.id.text)));
        // Bar 11 is the current month. A log counts toward the bar whose year and month contain
        // its day, so a day in April fills April's bar just as a December day fills December's.
        for (int i = 0; i < 12; i++) {
            YearMonth month = YearMonth.now().minusMonths(11 - i);
            int sum = 0;
            for (int[] log : logs) sum += YearMonth.from(LocalDate.now().minusDays(log[0])).equals(month) ? log[1] : 0;
            assertEquals(month.toString(), sum > 0 ? sum + "" : "", bar(chart, i));
        }

        RecyclerView records = rec.findViewById(R.id.recy_zhen);
        // Waiting for more than six child views makes sure the record rows have been laid out, not
        // merely counted.
        await(() -> records.getChildCount() > 6);
        assertEquals("第一章 工程经济", text(records.getChildAt(0), R.id.item_name));
        assertEquals("2022年真题", text(records.getChildAt(4), R.id.item_name));
        // The linian filter leaves 3 past-paper records. Row 1 then opens the review of paper 5 in
        // mode 4.
        click(rec, R.id.linian);
        await(() -> records.getAdapter().getItemCount() == 3);
        clickRow(records, 1);
        DoExActivity review = next(rec, DoExActivity.class);
        assertEquals(5, review.getIntent().getIntExtra("tq_id", 0));
        assertEquals(4, review.getIntent().getIntExtra("t_dotype", 0));
        assertEquals("历年真题 · 查看解析", text(review.getWindow().getDecorView(), R.id.topic_title));

        // no records yet: "去做题" answers 202 to the question tab
        sp().putSP("new_sid", "1201");
        // The same intent is reused under subject 1201, which has no records in the stub data, so
        // the empty view appears.
        TopicDoRecodeActivity none = launch(TopicDoRecodeActivity.class, intent);
        await(() -> none.findViewById(R.id.lin_kong).getVisibility() == View.VISIBLE);
        click(none, R.id.start);
        assertEquals(202, shadowOf(none).getResultCode());
        assertTrue(none.isFinishing());
    }

    @Test
    public void pastPaperIntroductionStartsPaper() {
        tab();
        PreviousPastActivity past = open(home.get(), R.id.topic_past, PreviousPastActivity.class);
        await(() -> rows(past.findViewById(R.id.topic_list)) == 2);
        clickRow(past.findViewById(R.id.topic_list), 0);
        // findViewById returns the first match it finds, so this reads the info text of row 0.
        assertEquals("共3题  已做2题", text(past.findViewById(R.id.topic_list), R.id.item_info));
        PaperIntroduceActivity intro = next(past, PaperIntroduceActivity.class);
        await(() -> rows(intro.findViewById(R.id.topic_list)) == 3);
        assertEquals("2023年真题", text(intro.getWindow().getDecorView(), R.id.topic_title));
        click(intro, R.id.topic_action);
        Intent start = shadowOf(intro).getNextStartedActivity();
        assertEquals(DoExActivity.class.getName(), start.getComponent().getClassName());
        // Paper 3 is the one in row 0 of the past-paper list.
        assertEquals(3, start.getIntExtra("tq_id", 0));
        assertEquals(1, start.getIntExtra("type", 0));
    }

    @Test
    public void collectedAndWrongQuestionsOfTheSubject() {
        // The collection screen is reached from MyCollectionActivity, so it needs only the token
        // and not tab().
        sp().putSP("token", "seed-token-student");
        MyCollectionActivity my = launch(MyCollectionActivity.class, new Intent());
        clickRow(my.findViewById(R.id.course_record_recycler_view), 0);
        TopicDoCollActivity coll = next(my, TopicDoCollActivity.class);
        assertEquals("1101", coll.getIntent().getStringExtra("sid"));
        await(() -> rows(coll.findViewById(R.id.topic_list)) == 3);
        assertEquals("建设工程经济", text(coll.getWindow().getDecorView(), R.id.topic_title));

        tab();
        TopicWrongActivity wrong = open(home.get(), R.id.topic_wrong, TopicWrongActivity.class);
        RecyclerView list = wrong.findViewById(R.id.topic_list);
        await(() -> list.getChildCount() == 2);
        // Row 1 of the wrong-question list is checked for both its name and its question type.
        assertEquals("某项目投资回收期的计算", text(list.getChildAt(1), R.id.item_name));
        assertEquals("单选题", text(list.getChildAt(1), R.id.item_info));
    }

    @Test
    public void collectedListLoadsItsNextPageAtTheEnd() {
        // The 16 extra collections join the 3 seed collections of student 1001, making 19 rows.
        // The first page shows 15, and scrolling to its last row (index 14) loads the other 4.
        for (int i = 0; i < 16; i++) server.store().table("bank_colls").add(new HashMap<>(Map.of("stu_id", 1001, "q_id", 2)));
        sp().putSP("token", "seed-token-student");
        TopicDoCollActivity coll = launch(TopicDoCollActivity.class, new Intent().putExtra("sid", "1101"));
        RecyclerView list = coll.findViewById(R.id.topic_list);
        await(() -> rows(list) == 15);
        list.scrollToPosition(14);
        await(() -> rows(list) == 19);
    }

    @Test
    public void expiredSessionLogsInAgainAndFailureShowsRetry() throws Exception {
        // With an expired token, the screen starts the login screen and the stored token becomes
        // an empty string.
        sp().putSP("token", "expired");
        sp().putSP("new_sid", "1101");
        TopicDoRecodeActivity rec = launch(TopicDoRecodeActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), awaitStarted(rec).getComponent().getClassName());
        assertEquals("", sp().getSP("token"));

        // Stopping the server makes the requests fail, which shows the retry view and hides the
        // records.
        server.stop();
        TopicDoRecodeActivity offline = launch(TopicDoRecodeActivity.class, new Intent());
        await(() -> offline.findViewById(R.id.net_lin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.lin_recode).getVisibility());
        // The linian and week filters are switched while offline, so the assertions after the
        // retry show that it does not keep them.
        click(offline, R.id.linian);
        click(offline, R.id.lin_week);
        // retry reloads the chart and the records, of all categories by day, as the tabs show
        startServer();
        sp().putSP("token", "seed-token-student");
        offline.findViewById(R.id.retry).performClick();
        RecyclerView records = offline.findViewById(R.id.recy_zhen);
        await(() -> records.getChildCount() > 6);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.lin_recode).getVisibility());
        // Both the "all" and "day" labels are expected in the highlight colour after the retry.
        int orange = offline.getResources().getColor(R.color.my_orange);
        assertEquals(orange, ((android.widget.TextView) offline.findViewById(R.id.all)).getCurrentTextColor());
        assertEquals(orange, ((android.widget.TextView) offline.findViewById(R.id.day)).getCurrentTextColor());
    }
}
