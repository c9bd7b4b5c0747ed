/*
 * Holds the recent-study reply: data has a total and a list, and each item gives the class id,
 * name, year, type, the lesson name play_name and cord_at.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The classes studied lately (newclass/record_list); type 1 recorded, 2 live.
 */
public class CourseHistoryBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * total comes separately from list and is not derived from the list's size in this class.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() { return total; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String name;
            private int year;
            private int type;
            private String play_name;
            private int cord_at;

            public int getId() { return id; }
            public String getName() { return name; }
            public int getYear() { return year; }
            /**
             * Only 1 and 2 are named in the class comment; this class gives no meaning to any
             * other value.
             */
            public int getType() { return type; }
            public String getPlay_name() { return play_name; }
            public int getCord_at() { return cord_at; }
        }
    }
}
