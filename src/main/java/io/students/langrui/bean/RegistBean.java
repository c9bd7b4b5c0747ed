package io.students.langrui.bean;

/**
 * A plain reply: err 0 is success, msg says what happened.
 */
public class RegistBean {
    private int err;
    private String msg;
    private String data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
