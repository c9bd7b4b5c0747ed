/*
 * Parses the open-class replay reply into err and a data wrapper around a list of replay lessons.
 * Its lessons have fewer fields than LiveCourseBean's, with no viewer url, platform or booking
 * flag. Fields are filled only from outside, so missing ints read 0 and missing objects read null.
 */
package io.students.langrui.bean.live;

import java.util.List;

/**
 * The reply of newclass/review_s: the replay lessons of one open class.
 */
public class LiveOpenBackBean {
    private int err;
    private DataBean data;

    public int getErr() { return err; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        /**
         * Has the same fields as the other live beans' RectBean but is its own type, so progress
         * lists cannot be shared with them without copying.
         */
        public static class RectBean {
            private int lecture_at;
            private String total_at;

            public int getLecture_at() { return lecture_at; }
            public String getTotal_at() { return total_at; }
        }

        public static class ListBean {
            private String live_courseware;
            private String live_revideo_id;
            private String live_instructor;
            private String cla_url;
            private int live_duration;
            private int is_coll;
            private int live_id;
            private int live_s_id;
            private int years;
            private int live_states;
            /**
             * Null when the reply omits progress. Its total_at stays a string, so a watched ratio
             * needs it parsed against lecture_at.
             */
            private List<RectBean> rect;

            public String getLive_courseware() { return live_courseware; }
            public String getLive_revideo_id() { return live_revideo_id; }
            public String getLive_instructor() { return live_instructor; }
            public String getCla_url() { return cla_url; }
            public int getLive_duration() { return live_duration; }
            public int getIs_coll() { return is_coll; }
            public int getLive_id() { return live_id; }
            public int getLive_s_id() { return live_s_id; }
            public int getYears() { return years; }
            public int getLive_states() { return live_states; }
            public List<RectBean> getRect() { return rect; }
        }
    }
}
