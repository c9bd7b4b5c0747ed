/*
 * Holds the reply for one class's collected lessons: err and msg give the status, and each entry
 * exposes only getters for its type flag, ids, url, name and coll_lecture_at.
 */
package io.students.langrui.bean.bean;

import java.util.List;

/**
 * The collected lessons of one class (person/co_list); type 1 recorded, otherwise live.
 */
public class CollListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * Only the value 1 is tested, so 2, 0 or any other value is treated as live.
         */
        private int type;
        private int kc_id;
        private String coll_url;
        private String coll_name;
        private int coll_lecture_at;
        private int coll_sid;

        public int getType() { return type; }
        public int getKc_id() { return kc_id; }
        public String getColl_url() { return coll_url; }
        public String getColl_name() { return coll_name; }
        public int getColl_lecture_at() { return coll_lecture_at; }
        public int getColl_sid() { return coll_sid; }
    }
}
