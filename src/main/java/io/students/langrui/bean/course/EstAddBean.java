/*
 * Carries only the reply's error code and message, with no setters or constructor to fill it.
 */
package io.students.langrui.bean.course;

/**
 * The reply of newclass/est_add.
 */
public class EstAddBean {
    private int err;
    private String msg;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
}
