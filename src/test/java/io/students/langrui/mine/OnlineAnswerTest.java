/*
 * Walks the online-question flow. With the question badge shown on the mine tab, it opens the
 * question screen, where that badge is also shown, and waits for the subject spinner to fill. It
 * then submits a question and waits for the asks table to reach two rows. Finally it types a
 * follow-up into the second listed question and waits for ask 1's again list to hold two entries.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.students.langrui.R;
import io.students.langrui.activity.OnlineAnswerActivity;
import io.students.langrui.activity.home.TabHomeActivity;

/** Ask a question, see it in my questions, ask a follow-up. */
@RunWith(RobolectricTestRunner.class)
public class OnlineAnswerTest extends MineTestBase {

    @Test
    public void askThenFollowUp() {
        TabHomeActivity home = mineTab();
        await(() -> shown(home, R.id.red_imgonline));
        OnlineAnswerActivity online = open(home, R.id.online_lin, OnlineAnswerActivity.class);
        assertTrue(shown(online, R.id.online_red));
        Spinner project = online.findViewById(R.id.ask_project);
        // The subject list loads asynchronously, so the question is submitted only once the
        // spinner has at least one entry.
        await(() -> project.getAdapter() != null && project.getAdapter().getCount() > 0);
        ((EditText) online.findViewById(R.id.ask_content)).setText("双代号网络图怎么找关键线路？");
        online.findViewById(R.id.ask_submit).performClick();
        await(() -> server.store().table("asks").size() == 2);

        RecyclerView questions = online.findViewById(R.id.ques_list);
        await(() -> rows(questions) == 2);
        // The follow-up is typed in the row at position 1 and is expected to be added to the ask
        // with id 1.
        View first = item(questions, 1);
        ((EditText) first.findViewById(R.id.floor_input)).setText("按月计息呢？");
        first.findViewById(R.id.floor_send).performClick();
        await(() -> ((List<?>) row("asks", "id", 1).get("again")).size() == 2);
    }
}
