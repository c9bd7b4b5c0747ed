package io.students.langrui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {

    private static final UpdateUtil INSTANCE = new UpdateUtil();

    public static UpdateUtil getInstance() {
        return INSTANCE;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
