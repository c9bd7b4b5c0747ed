/*
 * Tests the feedback screens reached from the Mine tab: sending feedback with a type, text and one
 * picked image, listing it and opening its photo, and binding list rows into a reused view holder.
 * The first test checks both the row the stub server stores and the intent the list starts. The
 * second test builds the list adapter from JSON parsed with Gson, so rows with no, three and one
 * image are bound in turn without a server.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.PhotoViewActivity;
import io.students.langrui.activity.my.FeedBackListActivity;
import io.students.langrui.activity.my.MyFeedBackActivity;
import io.students.langrui.adapter.mine.NewFeedListAdapter;
import io.students.langrui.bean.my.MyFeedListBean;

/** Send feedback with an image, list it, open its photo; recycled rows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineTestBase {

    @Test
    public void feedbackWithImageIsSentAndListed() {
        MyFeedBackActivity feed = open(mineTab(), R.id.feed_lin, MyFeedBackActivity.class);
        ((CheckBox) ((LinearLayout) feed.findViewById(R.id.feed_types)).getChildAt(0)).setChecked(true);
        ((EditText) feed.findViewById(R.id.feed_descs)).setText("讲义有错字");
        feed.findViewById(R.id.feed_add_img).performClick();
        // Stands in for the system image picker through the MineTestBase helper.
        pickImage(feed);
        LinearLayout images = feed.findViewById(R.id.feed_imgs);
        // The image row reaches two children once the picked image has been added.
        await(() -> images.getChildCount() == 2);
        feed.findViewById(R.id.commit).performClick();
        await(feed::isFinishing);
        Map<String, Object> sent = row("feedback", "feed_descs", "讲义有错字");
        assertEquals("课程内容", sent.get("feed_type"));
        // One uploaded image gives one URL in the stored row.
        assertEquals(1, ((List<?>) sent.get("urls")).size());

        FeedBackListActivity list = open(feed, R.id.toolbar_right_test, FeedBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.feed_list);
        // Two rows are expected: the seeded feedback and the one just sent.
        await(() -> rows(rows) == 2);
        item(rows, 0).findViewById(R.id.img_one).performClick();
        Intent photo = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen receives the same URL list the server stored.
        assertEquals(sent.get("urls"), photo.getStringArrayListExtra("list"));
    }

    @Test
    public void recycledRowShowsItsOwnImages() {
        // Three rows: the first without urls, the second with three and the third with one.
        MyFeedListBean bean = new Gson().fromJson("{\"data\":[{\"feed_type\":\"其他\",\"top_at\":\"1\"},"
                + "{\"feed_type\":\"其他\",\"top_at\":\"1\",\"urls\":[\"a/1.jpg\",\"a/2.jpg\",\"a/3.jpg\"]},"
                + "{\"feed_type\":\"其他\",\"top_at\":\"1\",\"urls\":[\"a/4.jpg\"]}]}", MyFeedListBean.class);
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        NewFeedListAdapter adapter = new NewFeedListAdapter(list, bean.getData());
        // One holder is created and rebound to each row, as RecyclerView does when it recycles a
        // row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        adapter.onBindViewHolder(holder, 0);
        // A row without urls hides the image area.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.lin_img).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.lin_img).getVisibility());
        assertTrue(holder.itemView.findViewById(R.id.img_three).isEnabled());
        adapter.onBindViewHolder(holder, 2);
        // After the three-image row, binding the one-image row must turn the third image off again
        // instead of keeping the old state.
        assertFalse(holder.itemView.findViewById(R.id.img_three).isEnabled());
    }
}
