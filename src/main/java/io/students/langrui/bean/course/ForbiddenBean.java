package io.students.langrui.bean.course;

/**
 * Whether the student may open a class's lessons (newclass/enable): err 0 allows, msg says why not.
 */
public class ForbiddenBean {
    private int err;
    private String msg;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
}
