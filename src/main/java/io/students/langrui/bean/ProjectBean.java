/*
 * Holds the reply that lists the projects a question may be filed under, each an id with a display
 * name, plus the err and msg status.
 */
package io.students.langrui.bean;

import java.util.List;

/** The projects a question can be asked about. */
public class ProjectBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int p_id;
        private String p_name;

        public int getP_id() { return p_id; }
        public String getP_name() { return p_name; }
    }
}
