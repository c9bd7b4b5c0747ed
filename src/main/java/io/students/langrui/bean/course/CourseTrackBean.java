/*
 * Holds the study-track reply: data gives a total and a list of entries, each with its cord_at
 * time, the name studied and the subject name s_name.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The study track (newclass/record_orbit): what was studied when (cord_at, unix seconds).
 */
public class CourseTrackBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() { return total; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * Java time in milliseconds needs this value multiplied as a long, cord_at * 1000L. In
             * int arithmetic, 1600000000 * 1000 overflows instead of giving 1600000000000.
             */
            private int cord_at;
            private String name;
            private String s_name;

            public int getCord_at() { return cord_at; }
            public String getName() { return name; }
            public String getS_name() { return s_name; }
        }
    }
}
