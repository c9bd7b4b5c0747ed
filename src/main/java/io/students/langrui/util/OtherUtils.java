package io.students.langrui.util;

import android.content.Context;

public class OtherUtils {

    private static final long GAP = 500;
    private static long lastClick;

    /** True when enough time has passed since the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < GAP) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
