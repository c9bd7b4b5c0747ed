/*
 * Drives the app from its launcher activity to the home tabs against the stub backend, saving a
 * PNG and printing a line for each screen. open(Intent) builds whichever activity an intent names,
 * lets the main looper and the request threads run, and saves the window. Each step waits for the
 * previous screen to start the next one, so the flow runs in this fixed order: consent dialog,
 * splash, login, home, then the three tabs.
 */
package io.students.langrui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): the stub backend and the app under Robolectric, launched from
 * MainActivity as the host does. It agrees to the terms, waits out the splash, logs in as the seed
 * student and opens each home tab, printing each screen it reaches and saving a PNG of it under
 * target/screens. Not a test: run it with -Dtest=Start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start extends AppTest {

    /**
     * The counter is increased before each file name is formed, so the files sort in the order the
     * screens were reached.
     */
    private int shot;

    private void save(View root, String name) throws Exception {
        // The width is exact and the height a ceiling, matching the configured screen at xxhdpi
        // (3x): 411dp × 3 = 1233 px and 891dp × 3 = 2673 px. Shorter content, such as a dialog,
        // keeps its own height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The bitmap takes the laid-out size, and createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter: the third shot of "consent" is saved as 03-consent.png.
        File out = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] screen: " + name + " -> " + out.getPath());
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so this one method can open whatever the
        // previous screen started.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(1500);
        save(activity.getWindow().getDecorView(), cls.getSimpleName());
        return activity;
    }

    private static void idle(long millis) throws InterruptedException {
        // The loop alternates a looper drain with a real 50 ms sleep, so 1500 ms gives 30 rounds
        // for network replies on other threads to land.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] stub backend at " + server.base());
        Activity main = open(new Intent(Intent.ACTION_MAIN).setClassName("io.students.langrui", MainActivity.class.getName()));
        // The consent dialog is taken as the most recent dialog right after MainActivity is
        // launched.
        Dialog consent = ShadowDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "consent");
        consent.findViewById(R.id.login_Dialog_consent_btn).performClick();
        // idleFor runs tasks posted up to 2.1 s ahead on the main looper's clock, which lets the
        // splash move on to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity login = open(awaitStarted(main));

        // The phone number, the code and the checked agreement box are all set before the login
        // button is clicked.
        type(login, R.id.login_ed, "13800000001");
        type(login, R.id.login_codeDemo_ed, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.login_btn);
        Activity home = open(awaitStarted(login));
        // The tab ids and the names are parallel arrays matched by index.
        int[] tabs = {R.id.tab_bank, R.id.tab_live, R.id.tab_mine};
        String[] names = {"bank", "live", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            idle(1500);
            save(home.getWindow().getDecorView(), "TabHomeActivity-" + names[i]);
        }
    }
}
