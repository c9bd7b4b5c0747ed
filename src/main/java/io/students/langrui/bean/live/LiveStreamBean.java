/*
 * One shape shared by four live-list replies: err, msg and a data wrapper whose list holds live
 * entries. Each entry has timing, state, booking, replay and viewing fields, plus watch-progress
 * entries. Only deserialisation fills it, so a field that an endpoint does not send stays null or
 * 0. An absent live_states therefore reads 0, which means live now.
 */
package io.students.langrui.bean.live;

import java.util.List;

/**
 * The reply of the live lists: upcoming lives (newclass/live_not), open classes
 * (newclass/open_class), playbacks by time (newclass/playback) and open-class replays
 * (newclass/review).
 */
public class LiveStreamBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        /**
         * Its own type despite matching the RectBean classes of the other live beans, so progress
         * lists are not interchangeable with theirs.
         */
        public static class RectBean {
            /** seconds watched */
            private int lecture_at;
            /** length in seconds */
            private String total_at;

            /**
             * A progress fraction needs total_at parsed first: lecture_at 900 against total_at
             * "3600" gives 0.25.
             */
            public int getLecture_at() { return lecture_at; }
            public String getTotal_at() { return total_at; }
        }

        public static class ListBean {
            private int live_id;
            private int live_s_id;
            /** start and end, epoch seconds */
            private int live_lat;
            /**
             * The length in seconds is live_eat - live_lat: for example, 1700003600 - 1700000000 =
             * 3600, one hour.
             */
            private int live_eat;
            /** 0 live now, 1 not started, 2 replay being made, 3 replay ready */
            private int live_states;
            private int live_duration;
            private int years;
            private int live_platform;
            /** 1 booked, 2 bookable */
            private int is_msg;
            private String s_name;
            private String ss_name;
            private String live_courseware;
            private String live_instructor;
            private String live_revideo_id;
            private String live_viewurl;
            private String cla_url;
            /**
             * Null when an endpoint sends no progress for the entry.
             */
            private List<RectBean> rect;

            public int getLive_id() { return live_id; }
            public int getLive_s_id() { return live_s_id; }
            public int getLive_lat() { return live_lat; }
            public int getLive_eat() { return live_eat; }
            public int getLive_states() { return live_states; }
            public int getLive_duration() { return live_duration; }
            public int getYears() { return years; }
            public int getLive_platform() { return live_platform; }
            public int getIs_msg() { return is_msg; }
            public String getS_name() { return s_name; }
            public String getSs_name() { return ss_name; }
            public String getLive_courseware() { return live_courseware; }
            public String getLive_instructor() { return live_instructor; }
            public String getLive_revideo_id() { return live_revideo_id; }
            public String getLive_viewurl() { return live_viewurl; }
            public String getCla_url() { return cla_url; }
            public List<RectBean> getRect() { return rect; }
        }
    }
}
