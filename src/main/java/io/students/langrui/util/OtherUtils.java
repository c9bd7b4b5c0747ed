package io.students.langrui.util;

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

    /** Digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /** True when a click is allowed now (the same gap as isFastClick). */
    public static boolean isFastClicks() {
        return isFastClick();
    }
}
