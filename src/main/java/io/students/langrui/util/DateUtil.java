package io.students.langrui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the app; times from the server are epoch seconds. */
public class DateUtil {

    private static String format(String seconds, String pattern) {
        if (seconds == null || !seconds.trim().matches("\\d+")) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /** Feedback time: "yyyy-MM-dd HH:mm". */
    public static String getStringTimes(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /** Message time: "yyyy年MM月dd日 HH:mm". */
    public static String getStringTimess(String seconds) {
        return format(seconds, "yyyy年MM月dd日 HH:mm");
    }
}
