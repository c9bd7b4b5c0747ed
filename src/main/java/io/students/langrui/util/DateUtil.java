package io.students.langrui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Dates of the lists and charts; times are epoch seconds. */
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


    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** This week's Monday, 0:00. */
    private static Calendar monday() {
        Calendar c = today();
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    /** The start of the charts' range: the first day of the month eleven months ago. */
    public static long getChuo() {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -11);
        return c.getTimeInMillis() / 1000;
    }


    /** The last 30 days, oldest first. */
    public static List<Date> main() {
        List<Date> days = new ArrayList<>();
        Calendar c = today();
        c.add(Calendar.DATE, -29);
        for (int i = 0; i < 30; i++) {
            days.add(c.getTime());
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** Today, then the Monday and Sunday ("M.dd") of each week from+1 .. from+count (0 = this week). */
    public static List<String> mainWeek(int from, int count) {
        return weeks(from, count, "M.dd");
    }

    /** As mainWeek, as "yyyy-MM-dd". */
    public static List<String> mainWeeks(int from, int count) {
        return weeks(from, count, "yyyy-MM-dd");
    }

    private static List<String> weeks(int from, int count, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        List<String> list = new ArrayList<>();
        list.add(f.format(today().getTime()));
        for (int i = from + 1; i <= from + count; i++) {
            Calendar c = monday();
            c.add(Calendar.DATE, 7 * i);
            list.add(f.format(c.getTime()));
            c.add(Calendar.DATE, 6);
            list.add(f.format(c.getTime()));
        }
        return list;
    }

    /** The week numbers (ISO) of "yyyy-MM-dd" dates, in the same positions. */
    public static List<String> getWeekOfYear(List<String> dates) {
        List<String> weeks = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        for (String d : dates) {
            c.setTimeInMillis(getStringToDate(d) * 1000);
            weeks.add(String.valueOf(c.get(Calendar.WEEK_OF_YEAR)));
        }
        return weeks;
    }

    /** The days ("yyyy-MM-dd") of the week before last and last week, with the day before and after. */
    public static List<String> geLastLastWeekMonday() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = monday();
        c.add(Calendar.DATE, -15);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            days.add(f.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** "yyyy-MM-dd" as seconds; 0 when it can't be read. */
    public static long getStringToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The last twelve months ("MM"), oldest first. */
    public static List<String> getMonth() {
        List<String> months = new ArrayList<>();
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -11);
        for (int i = 0; i < 12; i++) {
            months.add(String.format("%02d", c.get(Calendar.MONTH) + 1));
            c.add(Calendar.MONTH, 1);
        }
        return months;
    }
}
