package io.students.langrui.bean.live;

import java.util.List;

/**
 * The live lessons of a class (newclass/new_class with a live typ); live_states 3 has a replay.
 */
public class LiveCourseBean {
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
            private String live_courseware;
            private int live_duration;
            private String live_revideo_id;
            private String live_instructor;
            private int is_coll;
            private int live_id;
            private int live_s_id;
            private int live_states;
            private int is_msg;
            private int live_at;
            private int live_pid;
            private String cla_url;
            private int live_platform;
            private String live_viewurl;
            private String live_bao_app_id;
            private String live_bao_app_secret;
            private String live_bao_user_id;
            private int years;
            private List<RectBean> rect;

            public String getLive_courseware() { return live_courseware; }
            public int getLive_duration() { return live_duration; }
            public String getLive_revideo_id() { return live_revideo_id; }
            public String getLive_instructor() { return live_instructor; }
            public int getIs_coll() { return is_coll; }
            public int getLive_id() { return live_id; }
            public int getLive_s_id() { return live_s_id; }
            public int getLive_states() { return live_states; }
            public int getIs_msg() { return is_msg; }
            public int getLive_at() { return live_at; }
            public int getLive_pid() { return live_pid; }
            public String getCla_url() { return cla_url; }
            public int getLive_platform() { return live_platform; }
            public String getLive_viewurl() { return live_viewurl; }
            public String getLive_bao_app_id() { return live_bao_app_id; }
            public String getLive_bao_app_secret() { return live_bao_app_secret; }
            public String getLive_bao_user_id() { return live_bao_user_id; }
            public int getYears() { return years; }
            public List<RectBean> getRect() { return rect; }

            public static class RectBean {
                private int lecture_at;
                private String total_at;

                public int getLecture_at() { return lecture_at; }
                public String getTotal_at() { return total_at; }
            }
        }
    }
}
