/*
 * Tests the app's start-up, login, registration and password-reset flows end to end against a stub
 * server, from the consent dialog and splash routing to the home tabs and the interest pick. Each
 * test launches activities through helpers inherited from AppTest, drives their views, then checks
 * the started intent, the stored preferences read through sp() and the rows in the server's store.
 * Preferences and server state written by one step feed the next step of the same test, so the
 * order of steps inside a test matters. The sleeps before clicks keep every click outside the
 * login screen's debounce gap.
 */
package io.students.langrui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.students.langrui.AppTest;
import io.students.langrui.MainActivity;
import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.login.PassForgetActivity;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.activity.login.RegisterActivity;
import io.students.langrui.fragment.bank.TopicFragment;
import io.students.langrui.fragment.my.MineFragment;
import io.students.langrui.util.MD5Utils;

public class StartLoginTest extends AppTest {

    /**
     * Phone number of the student account the tests log in with; the password test expects its
     * password to be 123456 and its is_stu to come back as "1".
     */
    private static final String STUDENT = "13800000001";

    /** The login screen drops a click that comes less than half a second after the last one. */
    @Before
    public void pastClickGap() throws InterruptedException {
        // 600 ms clears the 500 ms gap with 100 ms to spare, so the first click of a test is not
        // dropped because of a click at the end of the one before.
        Thread.sleep(600);
    }

    /** Runs the splash past its two-second timer and answers the screen it opens. */
    private Intent splash() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The main looper is paused under Robolectric, so the delayed splash task runs only when
        // time is advanced; 2100 ms goes 100 ms past the timer, and a shorter idle would leave the
        // splash open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return awaitStarted(main);
    }

    @Test
    public void consentDialogDisagreeClosesAgreeGoesOn() {
        // No consent has been stored at this point, so the splash shows the consent dialog before
        // its timer.
        MainActivity main = launch(MainActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.login_Dialog_disagree_btn).performClick();
        // Disagreeing finishes the splash at once and opens nothing.
        assertTrue(main.isFinishing());

        // A fresh launch is needed because the first instance is finishing.
        main = launch(MainActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.login_Dialog_consent_btn).performClick();
        // Consent is remembered as yinsi = 1, which later launches read to skip the dialog.
        assertEquals(1, sp().getIntSP("yinsi"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // No token is put in this test, so after the timer the splash opens the login screen.
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void splashRoutesBySessionAndFromStoreWhenOffline() throws Exception {
        // Storing consent up front skips the dialog, so splash() only has to advance the timer.
        sp().putSP("yinsi", 1);
        sp().putSP("token", "seed-token-former");
        // Raises the version stored on the stub server so the splash's version check finds a newer
        // release.
        server.store().find("versions", "platform", "android").put("highVer", "1.0.10");
        Intent next = splash();
        // the server's 1.0.10 is newer than the installed 1.0.6
        await(() -> sp().getSP("update").startsWith("-"));
        assertEquals(TabHomeActivity.class.getName(), next.getComponent().getClassName());
        // A known session goes to the home screen with tab 3 selected.
        assertEquals(3, next.getIntExtra("tab", 0));

        sp().putSP("token", "seed-token-trial-new");
        next = splash();
        // The trial-new account has not picked interests, so it goes to the interest pick with
        // type 1, the after-login mode.
        assertEquals(ProjectsInterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));

        // the server can't be reached: the stored is_stu decides
        server.stop();
        sp().putSP("is_stu", "1");
        // With no server the splash falls back to the stored is_stu of "1" and still opens home.
        assertEquals(TabHomeActivity.class.getName(), splash().getComponent().getClassName());
        // an expired token sends the user to log in
        startServer();
        sp().putSP("token", "expired");
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    /**
     * Fills the phone and secret fields and ticks the agreement checkbox, so each login click in
     * these tests starts from the same filled-in screen.
     */
    private LoginActivity loginScreen(String phone, String secret) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_ed, phone);
        type(login, R.id.login_codeDemo_ed, secret);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        return login;
    }

    @Test
    public void passwordLoginStoresSessionWrongPasswordShowsMessage() throws Exception {
        LoginActivity login = loginScreen(STUDENT, "654321");
        click(login, R.id.login_btn);
        // 654321 is not the account's password; the screen must show the server's error toast and
        // stay put.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started on a failed login.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        login = loginScreen(STUDENT, "123456");
        Thread.sleep(600); // clicks closer than the debounce gap are dropped
        click(login, R.id.login_btn);
        assertEquals(TabHomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("1", sp().getSP("is_stu"));
        // The liked projects the server returns at login are cached in preferences as JSON text;
        // the student's list includes id 11.
        assertTrue(sp().getSP("like_list").contains("\"id\":11"));
        String token = sp().getSP("token");
        // A token must be stored, and no log line may contain it.
        assertTrue(!token.isEmpty() && ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // Switches the screen from password mode to SMS-code mode before the phone is typed.
        click(login, R.id.verf_login);
        type(login, R.id.login_ed, STUDENT);
        Thread.sleep(600);
        click(login, R.id.get_verf);
        // The stub server records each code it issues per phone, so the test reads the real code
        // instead of guessing one.
        await(() -> server.lastSmsCode(STUDENT) != null);
        // The code button is disabled once a code has been sent, which shows the send went
        // through.
        await(() -> !login.<android.widget.TextView>findViewById(R.id.get_verf).isEnabled());
        type(login, R.id.login_codeDemo_ed, server.lastSmsCode(STUDENT));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Thread.sleep(600);
        click(login, R.id.login_btn);
        assertEquals(TabHomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerThroughProjectPickThenLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, R.id.login_register);
        Intent pick = awaitStarted(login);
        // From the login screen the interest pick is opened with type 2, the before-registration
        // mode, unlike the type 1 sent after login.
        assertEquals(2, pick.getIntExtra("type", 0));
        ProjectsInterestActivity projects = launch(ProjectsInterestActivity.class, pick);
        LinearLayout list = projects.findViewById(R.id.interest_list);
        await(() -> list.getChildCount() > 0);
        // The second row is clicked; the submit must then pass the chosen project on as pid.
        list.getChildAt(1).performClick();
        click(projects, R.id.interest_submit);
        Intent reg = shadowOf(projects).getNextStartedActivity();
        // The chosen project id travels to registration as pid; 0 would mean none was chosen.
        assertTrue(reg.getIntExtra("pid", 0) > 0);

        RegisterActivity register = launch(RegisterActivity.class, reg);
        // A number with no account yet, so registration creates a new user.
        String phone = "13900000009";
        type(register, R.id.etAccount, phone);
        click(register, R.id.tvCheckCode);
        await(() -> server.lastSmsCode(phone) != null);
        type(register, R.id.etCheckCode, server.lastSmsCode(phone));
        type(register, R.id.new_pws, "abc123");
        type(register, R.id.sure_new_pws, "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        Thread.sleep(600);
        click(register, R.id.btSubmit);
        Intent home = awaitStarted(register);
        assertEquals(TabHomeActivity.class.getName(), home.getComponent().getClassName());
        // A newly registered account is stored with is_stu "2", unlike the "1" of the seeded
        // student.
        assertEquals("2", sp().getSP("is_stu"));
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() throws Exception {
        PassForgetActivity reset = launch(PassForgetActivity.class, new Intent());
        type(reset, R.id.etAccount, STUDENT);
        click(reset, R.id.tvCheckCode);
        await(() -> server.lastSmsCode(STUDENT) != null);
        type(reset, R.id.etCheckCode, server.lastSmsCode(STUDENT));
        type(reset, R.id.new_pws, "newpass1");
        type(reset, R.id.sure_new_pws, "newpass1");
        Thread.sleep(600);
        click(reset, R.id.btSubmit);
        assertEquals(TabHomeActivity.class.getName(), awaitStarted(reset).getComponent().getClassName());
        // The server keeps the MD5 hash of the new password, so the stored value is compared with
        // MD5Utils applied to the same text.
        assertEquals(MD5Utils.MD5("newpass1"), server.store().find("users", "stu_phone", STUDENT).get("pass"));
    }

    @Test
    public void homeShowsTheTabOfTheExtraAlsoWhenStartedAgain() {
        sp().putSP("token", "seed-token-student");
        sp().putSP("is_stu", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class).putExtra("tab", 3);
        // setup() takes the activity through create, start and resume, so the fragment for tab 3
        // is in place when it returns.
        ActivityController<TabHomeActivity> home = Robolectric.buildActivity(TabHomeActivity.class, intent).setup();
        FragmentManager fm = home.get().getSupportFragmentManager();
        Fragment mine = fm.findFragmentById(R.id.home_content);
        assertTrue(mine instanceof MineFragment);
        // newIntent delivers a second intent to the running activity, as when home is started
        // again with another tab.
        home.newIntent(new Intent(intent).putExtra("tab", 1));
        // Idling runs the fragment transaction posted by the new intent before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentById(R.id.home_content) instanceof TopicFragment);
        // The earlier fragment is hidden, not removed, so the same instance stays in the manager.
        assertTrue(mine.isHidden());
    }

    @Test
    public void interestPickAfterLoginOpensHome() {
        sp().putSP("token", "seed-token-trial-new");
        ProjectsInterestActivity projects = launch(ProjectsInterestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectsInterestActivity.class).putExtra("type", 1));
        LinearLayout list = projects.findViewById(R.id.interest_list);
        await(() -> list.getChildCount() > 0);
        ((CheckBox) list.getChildAt(1)).setChecked(true);
        ((CheckBox) list.getChildAt(2)).setChecked(true);
        click(projects, R.id.interest_submit);
        assertNotNull(awaitStarted(projects));
        // The submitted picks are cached as a JSON array of objects with an id.
        assertTrue(sp().getSP("like_list").startsWith("[{\"id\""));
        // The store's numeric field may come back as 2.0, so the text is stripped of ".0" to
        // compare it with "2".
        assertEquals("2", String.valueOf(server.store().find("users", "token", "seed-token-trial-new").get("is_select")).replace(".0", ""));
    }
}
