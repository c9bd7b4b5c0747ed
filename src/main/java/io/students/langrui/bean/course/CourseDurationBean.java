package io.students.langrui.bean.course;

/**
 * Learning statistics (newclass/analyse): seconds studied in all, days studied, seconds today.
 */
public class CourseDurationBean {
    private int err;
    private String msg;
    private int count;
    private int day_co;
    private int eo_day;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public int getCount() { return count; }
    public int getDay_co() { return day_co; }
    public int getEo_day() { return eo_day; }
}
