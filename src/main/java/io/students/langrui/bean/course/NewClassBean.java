/*
 * Holds a reply with two separate status fields, err and error_code, beside msg and a list of
 * class rows. The class never writes its own fields, so values come only from whatever fills the
 * object from outside.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The classes of a subject (newclass/c_course); type 1 recorded, 2 live.
 */
public class NewClassBean {
    private int err;
    private String msg;
    private int error_code;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public int getError_code() { return error_code; }
    public List<DataBean> getData() { return data; }

    /**
     * One class row: id, name, year, type, instructor and a count num. Absent ints read 0 and
     * absent strings null, and getData returns null when the reply has no list.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int year;
        private int type;
        private String instructor;
        private int num;

        public int getId() { return id; }
        public String getName() { return name; }
        public int getYear() { return year; }
        public int getType() { return type; }
        public String getInstructor() { return instructor; }
        public int getNum() { return num; }
    }
}
