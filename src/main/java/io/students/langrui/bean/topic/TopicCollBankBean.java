/*
 * Parses the collected-question reply into err, msg, a total and question rows, each with an id, a
 * title and a type name.
 */
package io.students.langrui.bean.topic;

import java.util.List;

/** newtopic/t_clist: the collected questions of a subject. */
public class TopicCollBankBean {
    private int err;
    private String msg;
    /**
     * A count sent on its own, separate from the list, so it need not equal the number of rows in
     * data.
     */
    private int total;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public int getTotal() { return total; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String title;
        private String type_name;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getType_name() { return type_name; }
    }
}
