/*
 * Parses the live-lesson reply: err, then data wrapping a list of lessons. Each lesson carries
 * replay and viewing ids, course and teacher text, state and flag ints, and a list of
 * watch-progress entries. No field is written inside the class, so an absent object reads null and
 * an absent int reads 0.
 */
package io.students.langrui.bean.live;

import java.util.List;

/**
 * The reply of newclass/new_class for live lessons: the lessons of one course.
 */
public class LiveCourseBean {
    private int err;
    private DataBean data;

    public int getErr() { return err; }
    public DataBean getData() { return data; }

    /**
     * Wraps the list one level down, so reaching the lessons takes getData().getList(), and either
     * step can return null.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String live_courseware;
            private String live_revideo_id;
            private String live_instructor;
            private String live_viewurl;
            private String cla_url;
            private String live_bao_app_id;
            private String live_bao_app_secret;
            private String live_bao_user_id;
            private int live_duration;
            private int is_coll;
            private int is_msg;
            private int live_id;
            private int live_s_id;
            private int live_at;
            private int live_pid;
            private int years;
            /** 3 replay ready */
            private int live_states;
            /** 1 the CC platform */
            private int live_platform;
            /**
             * A list of progress entries rather than a single object, and may be null when the
             * reply omits it.
             */
            private List<RectBean> rect;

            public String getLive_courseware() { return live_courseware; }
            public String getLive_revideo_id() { return live_revideo_id; }
            public String getLive_instructor() { return live_instructor; }
            public String getLive_viewurl() { return live_viewurl; }
            public String getCla_url() { return cla_url; }
            public String getLive_bao_app_id() { return live_bao_app_id; }
            public String getLive_bao_app_secret() { return live_bao_app_secret; }
            public String getLive_bao_user_id() { return live_bao_user_id; }
            public int getLive_duration() { return live_duration; }
            public int getIs_coll() { return is_coll; }
            public int getIs_msg() { return is_msg; }
            public int getLive_id() { return live_id; }
            public int getLive_s_id() { return live_s_id; }
            public int getLive_at() { return live_at; }
            public int getLive_pid() { return live_pid; }
            public int getYears() { return years; }
            public int getLive_states() { return live_states; }
            public int getLive_platform() { return live_platform; }
            public List<RectBean> getRect() { return rect; }

            /**
             * A separate type from the RectBean classes in LiveOpenBackBean and LiveStreamBean,
             * even though the fields match, so entries cannot be passed between them without
             * copying.
             */
            public static class RectBean {
                private int lecture_at;
                /**
                 * A string while lecture_at is an int, so comparing the two means parsing total_at
                 * first, and that fails on non-numeric text.
                 */
                private String total_at;

                public int getLecture_at() { return lecture_at; }
                public String getTotal_at() { return total_at; }
            }
        }
    }
}
