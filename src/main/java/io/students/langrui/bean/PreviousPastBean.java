/*
 * Holds the past-paper list reply: err and msg give the status, and each paper has its id, its
 * name and the counters num, do_num and is_do as sent.
 */
package io.students.langrui.bean;

import java.util.List;

/** newtopic/t_list: the past papers (type 1) of a subject. */
public class PreviousPastBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * One paper, with only getters, so callers can read it but cannot change it.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int num;
        private int do_num;
        private int is_do;

        public int getId() { return id; }
        public String getName() { return name; }
        public int getNum() { return num; }
        public int getDo_num() { return do_num; }
        public int getIs_do() { return is_do; }
    }
}
