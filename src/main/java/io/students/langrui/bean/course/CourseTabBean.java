/*
 * Holds the recorded-lesson list of a class: data wraps one list of lessons, each with its name,
 * instructor, replay id, collected flag, ids and duration, a group of live_ fields and the rect
 * list. Every lesson field has a setter, so entries can be built or changed locally.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The recorded lessons of a class (newclass/new_class with typ 1); rect holds the watched and total
 * seconds.
 */
public class CourseTabBean {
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
         * One lesson. live_viewurl, the live_bao_ strings and live_revideo_id sit beside the
         * recorded fields in this same type.
         */
        public static class ListBean {
            private String play_name;
            private String play_instructor;
            private String play_replay_id;
            /**
             * An int flag with a setter, so it can be flipped locally after the collected state
             * changes.
             */
            private int is_coll;
            private int play_id;
            private int play_sid;
            /**
             * This class does not give the unit of play_duration, unlike rect, whose values the
             * class comment gives as seconds.
             */
            private int play_duration;
            private int play_at;
            private int play_pid;
            /**
             * live_platform and live_status are ints passed through as sent; this class does not
             * define the values they take.
             */
            private int live_platform;
            private int live_status;
            private String live_viewurl;
            private String live_bao_app_id;
            private String live_bao_app_secret;
            private String live_bao_user_id;
            private String live_revideo_id;
            /**
             * Kept as a list, so reading progress means checking that the list is neither null nor
             * empty before taking an element.
             */
            private List<RectBean> rect;

            public String getPlay_name() { return play_name; }
            public void setPlay_name(String play_name) { this.play_name = play_name; }
            public String getPlay_instructor() { return play_instructor; }
            public void setPlay_instructor(String play_instructor) { this.play_instructor = play_instructor; }
            public String getPlay_replay_id() { return play_replay_id; }
            public void setPlay_replay_id(String play_replay_id) { this.play_replay_id = play_replay_id; }
            public int getIs_coll() { return is_coll; }
            public void setIs_coll(int is_coll) { this.is_coll = is_coll; }
            public int getPlay_id() { return play_id; }
            public void setPlay_id(int play_id) { this.play_id = play_id; }
            public int getPlay_sid() { return play_sid; }
            public void setPlay_sid(int play_sid) { this.play_sid = play_sid; }
            public int getPlay_duration() { return play_duration; }
            public void setPlay_duration(int play_duration) { this.play_duration = play_duration; }
            public void setPlay_at(int play_at) { this.play_at = play_at; }
            public void setPlay_pid(int play_pid) { this.play_pid = play_pid; }
            public int getLive_platform() { return live_platform; }
            public void setLive_platform(int live_platform) { this.live_platform = live_platform; }
            public int getLive_status() { return live_status; }
            public void setLive_status(int live_status) { this.live_status = live_status; }
            public String getLive_viewurl() { return live_viewurl; }
            public void setLive_viewurl(String live_viewurl) { this.live_viewurl = live_viewurl; }
            public String getLive_bao_app_id() { return live_bao_app_id; }
            public void setLive_bao_app_id(String live_bao_app_id) { this.live_bao_app_id = live_bao_app_id; }
            public String getLive_bao_app_secret() { return live_bao_app_secret; }
            public void setLive_bao_app_secret(String live_bao_app_secret) { this.live_bao_app_secret = live_bao_app_secret; }
            public String getLive_bao_user_id() { return live_bao_user_id; }
            public void setLive_bao_user_id(String live_bao_user_id) { this.live_bao_user_id = live_bao_user_id; }
            public String getLive_revideo_id() { return live_revideo_id; }
            public void setLive_revideo_id(String live_revideo_id) { this.live_revideo_id = live_revideo_id; }
            public List<RectBean> getRect() { return rect; }
            public void setRect(List<RectBean> rect) { this.rect = rect; }

            public static class RectBean {
                /**
                 * lecture_at is an int and total_at is a String, so comparing them needs parsing
                 * first. With lecture_at 300 and total_at "1200", Integer.parseInt gives 1200; int
                 * division 300/1200 gives 0, so a percent form such as 300*100/1200 = 25 is
                 * needed.
                 */
                private int lecture_at;
                /**
                 * An empty or non-numeric string here makes Integer.parseInt throw
                 * NumberFormatException, so parsing needs a guard.
                 */
                private String total_at;

                public int getLecture_at() { return lecture_at; }
                public void setLecture_at(int lecture_at) { this.lecture_at = lecture_at; }
                public String getTotal_at() { return total_at; }
                public void setTotal_at(String total_at) { this.total_at = total_at; }
            }
        }
    }
}
