/*
 * Holds the reply that lists the subjects holding collected questions; each entry gives s_id,
 * s_pid, the subject name s_name and the count num, all of them read-only.
 */
package io.students.langrui.bean.bean;

import java.util.List;

/** The subjects in which the user collected questions. */
public class NewTopicColl {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int s_id;
        private int s_pid;
        private String s_name;
        private int num;

        public int getS_id() { return s_id; }
        public int getS_pid() { return s_pid; }
        public String getS_name() { return s_name; }
        public int getNum() { return num; }
    }
}
