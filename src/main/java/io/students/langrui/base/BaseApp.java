package io.students.langrui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bokecc.dwlivedemo.DWApplication;

import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * The application: keeps the activity in front, raises the app-wide network error, and starts the
 * SDKs that wait for the user's consent (stored as "yinsi").
 */
public class BaseApp extends DWApplication {

    /** The activity in front, handed to startLogin when the session has expired. */
    public static Activity activity;
    private static BaseApp app;
    private static boolean absStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                activity = a;
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (activity == a) {
                    activity = null;
                }
            }
        });
        // consent given on an earlier launch
        if (SharedPreferencesUtil.getInstance(this).getIntSP("yinsi") != 0) {
            initAbs();
        }
    }

    /**
     * Starts the third-party SDKs that may only run after consent. The push and statistics
     * services they belong to are outside this project, so this only records the start.
     */
    public static void initAbs() {
        if (!absStarted) {
            absStarted = true;
            Log.i("BaseApp", "third-party SDKs started after consent");
        }
    }

    /** The app-wide message for a reply that could not be read. */
    public static void netErrors() {
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showText(app, "网络错误，请稍后重试"));
    }
}
