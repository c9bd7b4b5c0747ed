package io.students.langrui.bean;

/** The badges of the mine tab: unread messages and new answers. */
public class RedStatusBean {
    private int err;
    private DataBean data;

    public int getErr() { return err; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int no_read_msg;
        private int news;

        public int getNo_read_msg() { return no_read_msg; }
        public int getNews() { return news; }
    }
}
