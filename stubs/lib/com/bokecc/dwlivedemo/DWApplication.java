// Stand-in for the CC live demo module's com.bokecc.dwlivedemo.DWApplication, written for this
// project, with only the members the app calls: the app's base.BaseApp extends it, and
// getContext() hands out the application context kept in onCreate().
package com.bokecc.dwlivedemo;

import android.app.Application;
import android.content.Context;

public class DWApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
