/*
 * Parses the head-teacher reply into err, msg and one row per teacher, each row holding t_name,
 * t_phone, t_wechat and p_name.
 */
package io.students.langrui.bean.my;

import java.util.List;

/** The user's head teachers. */
public class MyTeacherBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * Every field is a string that reads null when absent, so display code must handle a missing
     * phone or t_wechat.
     */
    public static class DataBean {
        private String t_name;
        private String t_phone;
        private String t_wechat;
        private String p_name;

        public String getT_name() { return t_name; }
        public String getT_phone() { return t_phone; }
        public String getT_wechat() { return t_wechat; }
        public String getP_name() { return p_name; }
    }
}
