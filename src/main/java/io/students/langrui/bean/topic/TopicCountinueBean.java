/*
 * Parses the continue-practice reply into err, msg and at most one entry.
 */
package io.students.langrui.bean.topic;

/** newtopic/t_do_continue: the practice last left unfinished in a subject (data null: none). */
public class TopicCountinueBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int tq_id;
        private int type;
        private String name;
        private int do_at;

        public int getTq_id() { return tq_id; }
        public int getType() { return type; }
        public String getName() { return name; }
        /**
         * TopicFragment shows do_at + 1, so 4 reads as 第5题, and passes the raw value to
         * DoExActivity.
         */
        public int getDo_at() { return do_at; }
    }
}
