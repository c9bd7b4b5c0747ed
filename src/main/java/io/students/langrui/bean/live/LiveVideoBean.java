package io.students.langrui.bean.live;

/**
 * The reply of a recorded class's lessons when asked for through NewCourseTabPresenter.startVideo
 * (newclass/new_class); its receivers read only its type.
 */
public class LiveVideoBean {
    private int err;
    private String msg;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
}
