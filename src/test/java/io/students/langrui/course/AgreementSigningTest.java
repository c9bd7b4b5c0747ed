/*
 * Walks one agreement through two web steps, identity verification and then signing. In each step
 * the test waits for CourseFragment's static agreement dialog and consents. It then takes the page
 * intent that was started for a result and calls the stub's completion endpoint with a value from
 * the page URL, as the outside service would. Finally it runs WebViewActivity to the finishing
 * address and hands its result back to the home screen. get() requests the stub directly and
 * requires HTTP 200.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.WebViewActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.util.SharedPreferencesUtil;
import stubserver.Reply;

public class AgreementSigningTest extends CourseTestBase {

    private void get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Consents in the agreement dialog and waits for the web page it opens. */
    private ShadowActivity.IntentForResult consent(TabHomeActivity home) throws Exception {
        // The dialog is a static field of CourseFragment, so it is polled there rather than found
        // through the view tree.
        await(() -> CourseFragment.agreedialog != null && CourseFragment.agreedialog.isShowing());
        // The Robolectric clock is moved forward a second, and the real sleep below covers time
        // measured by wall clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(600); // the consent button drops a click less than half a second after the last one
        CourseFragment.agreedialog.findViewById(R.id.login_Dialog_consent_btns).performClick();
        // The queue is peeked while waiting, so the intent is taken only once it exists.
        await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** The page reaches an address carrying results=1; the web screen answers the course tab. */
    private void finishPage(TabHomeActivity home, ShadowActivity.IntentForResult page) {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page.intent).setup().get();
        WebView view = web.findViewById(R.id.web);
        // Calling the client directly with an address carrying results=1 stands in for the page
        // finishing. The web screen's result code and data are then passed back to the home screen
        // as its activity result.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://esign.api.example/api/done?results=1");
        shadowOf(home).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Pausing and resuming the home screen makes the course tab show again after the result.
        homeController.pause().resume();
    }

    /** J11: an agreement listed by stu_info is verified, signed through the e-sign service and reported (up_agree). */
    @Test
    public void listedAgreementIsVerifiedSignedAndReported() throws Exception {
        // The same list object is put into the stored user, so the final await can see the server
        // remove the entry.
        List<Map<String, Object>> agreements = new ArrayList<>();
        agreements.add(Reply.map("agr_id", 7, "agr_cou", 0, "type", 1, "bill_no", "B1001"));
        server.store().find("users", "token", STUDENT).put("agree_id_app_list", agreements);
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        SharedPreferencesUtil.getInstance(null).putSP("stu_id", "1001");
        TabHomeActivity home = home();

        ShadowActivity.IntentForResult verify = consent(home);
        // The first consent opens the verification page (type 1), and the second opens the signing
        // page (type 2).
        assertEquals(1, verify.intent.getIntExtra("type", 0));
        // transactionNo is read back from the page URL, so the completion call matches the
        // transaction that this run started.
        String trans = Uri.parse(verify.intent.getStringExtra("url")).getQueryParameter("transactionNo");
        get("/api/verify_done?transactionNo=" + trans + "&name=%E7%8E%8B%E5%90%8C%E5%AD%A6&id_card=110101199001011234");
        finishPage(home, verify);
        // The flag is set after verification and must be cleared once signing is reported.
        assertTrue(CourseFragment.isSeePerson);

        ShadowActivity.IntentForResult sign = consent(home);
        assertEquals(2, sign.intent.getIntExtra("type", 0));
        get("/api/sign_done?contract_id=" + Uri.parse(sign.intent.getStringExtra("url")).getQueryParameter("contract_id"));
        finishPage(home, sign);
        await(() -> agreements.isEmpty() && !CourseFragment.isSeePerson);
    }
}
