/*
 * Drives the message screens from the mine tab. It opens the category list, taps the first
 * category and checks three things: the opened list carries that category as its "type" extra, it
 * shows that category's messages, and the first message's row in the store now has read set to 1.
 * A listener set on the list's adapter then receives the position of a tapped row.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.students.langrui.R;
import io.students.langrui.activity.my.MyNewsActivity;
import io.students.langrui.activity.my.MyNewsListActivity;
import io.students.langrui.adapter.mine.NewInformationListAdapter;
import stubserver.Store;

/** The message categories, then the messages of one, which become read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineTestBase {

    @Test
    public void categoryOpensItsMessages() {
        MyNewsActivity news = open(mineTab(), R.id.information_lin, MyNewsActivity.class);
        RecyclerView types = news.findViewById(R.id.collect_course_recycler_view);
        // The categories arrive asynchronously, and item needs a view holder at the tapped
        // position, so the test waits for both rows first.
        await(() -> rows(types) == 2);
        item(types, 0).performClick();
        MyNewsListActivity list = next(news, MyNewsListActivity.class);
        assertEquals("系统通知", list.getIntent().getStringExtra("type"));
        RecyclerView messages = list.findViewById(R.id.collect_course_recycler_view);
        await(() -> rows(messages) == 2);
        assertEquals("直播提醒", ((TextView) item(messages, 0).findViewById(R.id.rl_title)).getText().toString());
        // Opening the message list must leave the first message's row in the store with read equal
        // to 1.
        assertEquals(1, Store.num(row("messages", "id", 1).get("read")));
        // a listener set on the list hears which message is tapped
        int[] tapped = {-1};
        ((NewInformationListAdapter) messages.getAdapter()).setOnItemClickListener((v, position) -> tapped[0] = position);
        item(messages, 1).performClick();
        // Tapping the row at index 1 must report position 1 to the listener, so positions reach it
        // unshifted.
        assertEquals(1, tapped[0]);
    }
}
