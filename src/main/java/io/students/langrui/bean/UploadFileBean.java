package io.students.langrui.bean;

/** An uploaded file: data is its url. */
public class UploadFileBean {
    private int err;
    private String msg;
    private String data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
