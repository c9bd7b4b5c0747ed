package io.students.langrui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates of the live lists; times are epoch seconds. */
public class DateUtil {

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** The day key of a live list: "yyyy年MM月dd日". */
    public static String getYear(int seconds) {
        return format("yyyy年MM月dd日", seconds);
    }

    /** Whether a day key of getYear is today. */
    public static boolean isTodays(String day) {
        return getYear((int) (System.currentTimeMillis() / 1000)).equals(day);
    }

    public static boolean isCurrentYea(int year) {
        return Calendar.getInstance().get(Calendar.YEAR) == year;
    }

    /** "MM-dd HH:mm". */
    public static String getStringTime(int seconds) {
        return format("MM-dd HH:mm", seconds);
    }

    /** "HH:mm". */
    public static String getStringEnd(int seconds) {
        return format("HH:mm", seconds);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getStringTimes(int seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /** "yyyy-MM-dd". */
    public static String getStringTimesss(int seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /** Minutes from now to start, both "yyyy-MM-dd HH:mm". */
    public static long getTime(String now, String start) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return (f.parse(start).getTime() - f.parse(now).getTime()) / 60000;
    }

    /** Whole days from the first "yyyy-MM-dd" to the second. */
    public static int main(String from, String to) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return (int) ((f.parse(to).getTime() - f.parse(from).getTime()) / 86400000L);
    }

    /** The time the given number of days from now, in seconds. */
    public static long getOldDateChuo(int days) {
        return System.currentTimeMillis() / 1000 + days * 86400L;
    }

    /** A length in seconds as whole minutes; 0 when it is no number. */
    public static int changeMinute(String seconds) {
        return OtherUtils.isNumeric(seconds) ? Integer.parseInt(seconds) / 60 : 0;
    }

    /** Seconds as whole minutes. */
    public static int getMin(int seconds) {
        return seconds / 60;
    }

    /** The current time in seconds. */
    public static long getCurTimeLong() {
        return System.currentTimeMillis() / 1000;
    }

    /** Whether the time (seconds), taken to the pattern's precision, is after now. */
    public static boolean compareNowTime(int seconds, String pattern) {
        return format(pattern, seconds).compareTo(format(pattern, getCurTimeLong())) > 0;
    }

    /** The span from the first time to the second (seconds) as "d天H小时m分". */
    public static String getTimeDefence(int from, int to) {
        int d = Math.abs(to - from);
        return d / 86400 + "天" + d % 86400 / 3600 + "小时" + d % 3600 / 60 + "分";
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurDate() {
        return format("yyyy-MM-dd HH:mm:ss", getCurTimeLong());
    }

    /** Seconds given as text, "yyyy-MM-dd HH:mm"; other text as it is. */
    public static String getStringTimes(String seconds) {
        return text(seconds, "yyyy-MM-dd HH:mm");
    }

    /** Seconds given as text, "yyyy年MM月dd日 HH:mm"; other text as it is. */
    public static String getStringTimess(String seconds) {
        return text(seconds, "yyyy年MM月dd日 HH:mm");
    }

    private static String text(String seconds, String pattern) {
        if (seconds == null || !seconds.trim().matches("\\d+")) {
            return seconds == null ? "" : seconds;
        }
        return format(pattern, Long.parseLong(seconds.trim()));
    }
}
