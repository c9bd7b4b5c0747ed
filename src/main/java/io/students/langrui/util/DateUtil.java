package io.students.langrui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Dates and timestamps (seconds) of the practice charts. */
public class DateUtil {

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

    public static long getCurTimeLong() {
        return System.currentTimeMillis() / 1000;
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
