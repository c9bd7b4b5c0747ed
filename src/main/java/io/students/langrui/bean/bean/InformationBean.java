package io.students.langrui.bean.bean;

import java.util.List;

/** The message categories: type names the category, contact is its latest message. */
public class InformationBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String type;
        private String contact;

        public String getType() { return type; }
        public String getContact() { return contact; }
    }
}
