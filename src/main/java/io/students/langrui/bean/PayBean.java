package io.students.langrui.bean;

/** An order handed to the Alipay channel: data is the signed order string. */
public class PayBean {
    private int err;
    private String msg;
    private String data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
