/*
 * Holds the reply that lists a paper's question types: err and msg give the status, and each data
 * entry pairs a type name with its count.
 */
package io.students.langrui.bean;

import java.util.List;

/** newtopic/t_type_num: how many questions of each type a paper holds. */
public class IntroduceBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private int num;

        public String getName() { return name; }
        public int getNum() { return num; }
    }
}
