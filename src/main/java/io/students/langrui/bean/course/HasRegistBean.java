package io.students.langrui.bean.course;

/**
 * Whether a phone number has an account: msg "已存在" or "不存在".
 */
public class HasRegistBean {
    private int err;
    private String msg;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
}
