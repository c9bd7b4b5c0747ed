/*
 * Holds the trial-lesson reply: err, error_code and msg give the status. Each lesson entry carries
 * its ids, name and duration, plus a playCl list of parts, each with its own name, duration,
 * instructor and replay id.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The trial lessons of a project (newclass/audition_sid).
 */
public class CourseAuditionBean {
    private int err;
    /**
     * Kept apart from err, so both codes may need checking.
     */
    private int error_code;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public int getError_code() { return error_code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int play_id;
        private String play_replay_id;
        private int play_sid;
        private String play_name;
        private int play_duration;
        /**
         * Each part has its own play_replay_id, so a lesson and each of its parts can point at
         * separate replays.
         */
        private List<PlayClBean> playCl;

        public int getPlay_id() { return play_id; }
        public String getPlay_replay_id() { return play_replay_id; }
        public int getPlay_sid() { return play_sid; }
        public String getPlay_name() { return play_name; }
        public int getPlay_duration() { return play_duration; }
        public List<PlayClBean> getPlayCl() { return playCl; }

        public static class PlayClBean {
            private String play_name;
            private int play_duration;
            private String play_instructor;
            private String play_replay_id;

            public String getPlay_name() { return play_name; }
            public int getPlay_duration() { return play_duration; }
            public String getPlay_instructor() { return play_instructor; }
            public String getPlay_replay_id() { return play_replay_id; }
        }
    }
}
