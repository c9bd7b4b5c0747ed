package io.students.langrui.bean;

/** newtopic/h_study: the user's practice in a subject (questions done, right, days practised). */
public class StatisticsBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int do_num;
        private int right_num;
        private int day_num;

        public int getDo_num() { return do_num; }
        public int getRight_num() { return right_num; }
        public int getDay_num() { return day_num; }
    }
}
