/*
 * Parses the same row shape as TopicChartBean but read-only, and as a separate class its rows
 * cannot be passed where TopicChartBean rows are expected.
 */
package io.students.langrui.bean.topic;

import java.util.List;

/** Questions done per period (update_at names the period). */
public class TopicChartWeekBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int num;
        private String update_at;

        public int getNum() { return num; }
        public String getUpdate_at() { return update_at; }
    }
}
