/*
 * Edits the profile from the mine tab's header. The info screen must show the stored phone. Saving
 * a new nickname finishes the nickname screen and writes stu_name in the store. Picking an image
 * through the head row uploads it once and sets stu_file to a path containing /upload/.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.my.UpdateInfoActivity;
import io.students.langrui.activity.my.UpdateNickActivity;

/** Edit the nickname and the photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

    @Test
    public void nicknameAndPhotoAreSaved() {
        TabHomeActivity home = mineTab();
        TextView name = home.findViewById(R.id.name);
        // The header must show the loaded name before the info screen is opened and its phone
        // field checked.
        await(() -> "王同学".equals(name.getText().toString()));
        UpdateInfoActivity info = open(home, R.id.lin_head, UpdateInfoActivity.class);
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.info_phone)).getText().toString());

        UpdateNickActivity nick = open(info, R.id.info_nick_lin, UpdateNickActivity.class);
        ((EditText) nick.findViewById(R.id.ed_nick)).setText("小王");
        nick.findViewById(R.id.toolbar_right_test).performClick();
        await(nick::isFinishing);
        assertEquals("小王", row("users", "stu_id", 1001).get("stu_name"));

        info.findViewById(R.id.info_head_lin).performClick();
        // pickImage answers the picker that the head tap started with a four-byte picture, the
        // same length checked on the recorded upload below.
        pickImage(info);
        // stu_file changes only after the upload is handled, so the test waits for it before
        // counting uploads.
        await(() -> String.valueOf(row("users", "stu_id", 1001).get("stu_file")).contains("/upload/"));
        assertEquals(1, server.uploads().size());
        assertTrue(server.uploads().get(0).bytes.length == 4);
    }
}
