package io.students.langrui.bean.bean;

import java.util.List;

/** The messages of one category; at is the send time in epoch seconds. */
public class InformationListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String at;
        private String title;
        private String contact;

        public String getAt() { return at; }
        public String getTitle() { return title; }
        public String getContact() { return contact; }
    }
}
