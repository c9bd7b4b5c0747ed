/*
 * Parses one page of practice records: err, msg, then data holding a total and the page's
 * sessions.
 */
package io.students.langrui.bean.topic;

import java.util.List;

/** The practice record list: one page of sessions and the total count. */
public class TopicRecodeBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int total;
        private List<TTnlogListBean> t_tnlog_list;

        /**
         * Counts all records, while the list holds only one page, so comparing the two shows
         * whether more pages remain.
         */
        public int getTotal() { return total; }
        public List<TTnlogListBean> getT_tnlog_list() { return t_tnlog_list; }

        public static class TTnlogListBean {
            private int id;
            private int type_id;
            private String name;
            private int do_num;
            /**
             * A session's accuracy is right_num / do_num: 8 right of 10 done gives 80%. When
             * do_num is 0 the division must be guarded.
             */
            private int right_num;
            private String update_at;

            public int getId() { return id; }
            public int getType_id() { return type_id; }
            public String getName() { return name; }
            public int getDo_num() { return do_num; }
            public int getRight_num() { return right_num; }
            public String getUpdate_at() { return update_at; }
        }
    }
}
