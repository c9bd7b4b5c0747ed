package io.students.langrui.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class BankTest extends AppTest {

    private ActivityController<TabHomeActivity> home;

    /** The home screen on the question tab (as "去做题" opens it), logged in as the seed student. */
    private View tab() {
        sp().putSP("token", "seed-token-student");
        home = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("tab", 1)).setup();
        View view = home.get().getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> rows(view.findViewById(R.id.topic_list)) > 0 && view.findViewById(R.id.topic_continue).getVisibility() == View.VISIBLE);
        return view;
    }

    private static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the tab and answers the screen it starts, built. */
    private <T extends Activity> T open(View tab, int id, Class<T> cls) {
        tab.findViewById(id).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Clicks row i of a list and answers the started intent. */
    private static Intent clickRow(Activity a, int list, int i, Class<?> cls) {
        RecyclerView rv = a.findViewById(list);
        await(() -> rv.getChildCount() > i);
        rv.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void questionTabShowsSubjectAndSwitchesProject() {
        View tab = tab();
        assertEquals("4008009000", sp().getSP("fourphone"));
        assertEquals("售后服务热线:4008009000", text(tab, R.id.topic_phone));
        assertEquals("0", sp().getSP("update"));
        assertEquals("一级建造师 · 建设工程经济", text(tab, R.id.topic_project));
        assertEquals("101", sp().getSP("new_sid"));
        assertEquals(2, rows(tab.findViewById(R.id.topic_list)));
        assertEquals("继续刷题：2023年真题（第3题）", text(tab, R.id.topic_continue));
        await(() -> text(tab, R.id.topic_stat).equals("已做13题  答对9题  坚持6天"));

        HaveBuyActivity bought = open(tab, R.id.topic_buy, HaveBuyActivity.class);
        await(() -> rows(bought.findViewById(R.id.topic_list)) == 2);
        NewAllProjectActivity all = open(tab, R.id.topic_switch, NewAllProjectActivity.class);
        await(() -> rows(all.findViewById(R.id.topic_list)) == 4);
        RecyclerView list = all.findViewById(R.id.topic_list);
        list.getChildAt(1).performClick();
        assertTrue(all.isFinishing());
        assertEquals("102", sp().getSP("new_sid"));
        home.pause().resume();
        await(() -> text(tab, R.id.topic_project).equals("一级建造师 · 建设工程项目管理"));
    }

    @Test
    public void chapterPracticeStartsPractice() {
        View tab = tab();
        Intent intent = clickRow(home.get(), R.id.topic_list, 0, ChapterPracticeActivity.class);
        assertEquals(1, intent.getIntExtra("n_id", 0));
        ChapterPracticeActivity chapter = launch(ChapterPracticeActivity.class, intent);
        assertEquals("第一章 工程经济", text(chapter.getWindow().getDecorView(), R.id.toolbar_title));
        await(() -> rows(chapter.findViewById(R.id.type_re)) == 4);
        RecyclerView types = chapter.findViewById(R.id.type_re);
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
    }
}
