/*
 * Checks the first-use guidance popup. Setting is_help to 2 on the seeded student makes the home
 * screen show the popup, and two taps inside it finish it and close it. The app then reports back,
 * and the stored is_help becomes 1. The store is changed before login and home() so that the
 * screen's first request sees the new value.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.students.langrui.R;
import stubserver.Store;

public class GuidanceTest extends CourseTestBase {

    /** J7: a student who has not seen the guidance (is_help 2) gets the popup; finishing it tells the server (no_help). */
    @Test
    public void guidanceShowsOnceAndIsReported() {
        server.store().find("users", "token", STUDENT).put("is_help", 2);
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        home();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Both views are looked up in the popup's own content view, because they are not part of
        // the activity's layout.
        popup.getContentView().findViewById(R.id.guidance_xyb_img).performClick();
        popup.getContentView().findViewById(R.id.guidance_btn).performClick();
        await(() -> Store.num(server.store().find("users", "token", STUDENT).get("is_help")) == 1);
        assertEquals(false, popup.isShowing());
    }
}
