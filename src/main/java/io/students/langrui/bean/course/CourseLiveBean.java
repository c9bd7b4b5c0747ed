/*
 * Holds a subject's coming live lessons. data wraps one list, and each item gives live_id, the int
 * fields live_lat and live_eat, the state and booking flags, the instructor, and urls for the
 * class, the courseware and viewing.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * A subject's coming live lessons (newclass/live_notice): live_states 0 live now, 1 coming; is_msg 1
 * booked, 2 bookable.
 */
public class CourseLiveBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int live_lat;
            private int live_eat;
            private int live_id;
            /**
             * 0 and 1 are the only states named in the class comment; the field is a plain int, so
             * any other value passes through unchecked.
             */
            private int live_states;
            /**
             * Uses 1 and 2 rather than 0 and 1, so a test for non-zero would count both booked and
             * bookable lessons as booked.
             */
            private int is_msg;
            private String cla_url;
            private String live_courseware;
            private String live_instructor;
            private String live_viewurl;

            public int getLive_lat() { return live_lat; }
            public int getLive_eat() { return live_eat; }
            public int getLive_id() { return live_id; }
            public int getLive_states() { return live_states; }
            public int getIs_msg() { return is_msg; }
            public String getCla_url() { return cla_url; }
            public String getLive_courseware() { return live_courseware; }
            public String getLive_instructor() { return live_instructor; }
            public String getLive_viewurl() { return live_viewurl; }
        }
    }
}
