package io.students.langrui.bean;

/** An order handed to the WeChat channel: data holds the prepay id. */
public class WXPayBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String prepayid;

        public String getPrepayid() { return prepayid; }
    }
}
