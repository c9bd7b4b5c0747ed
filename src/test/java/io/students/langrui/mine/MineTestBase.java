package io.students.langrui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.util.Map;

import io.students.langrui.AppTest;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.util.SharedPreferencesUtil;

/** Logs in as the seed student (stu_id 1001). */
public abstract class MineTestBase extends AppTest {

    @Before
    public void loginAsStudent() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.putSP("token", "seed-token-student");
        sp.putSP("phone", "13800000001");
    }

    @After
    public void runPendingClicks() {
        // ButterKnife re-enables clicks by a main-thread post, which must run before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Map<String, Object> row(String table, String field, Object value) {
        return server.store().find(table, field, value);
    }

    /** The home screen on the mine tab. */
    protected static TabHomeActivity mineTab() {
        return Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
    }

    /** The item view at pos, after laying the list out. */
    protected static View item(RecyclerView list, int pos) {
        return laidOut(list).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Answers the image picker that from started with a picture of a few bytes. */
    protected static void pickImage(Activity from) {
        Uri uri = Uri.parse("content://test/image" + System.nanoTime() + ".jpg");
        shadowOf(from.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}));
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertTrue(Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    protected static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
