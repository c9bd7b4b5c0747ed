package io.students.langrui.bean.course;

/**
 * The reply of person/no_help (the new-user guidance was seen).
 */
public class NewguidanceBean {
    private int err;
    private String msg;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
}
