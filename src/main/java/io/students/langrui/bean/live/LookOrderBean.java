package io.students.langrui.bean.live;

import java.util.List;

/** The signed contracts of an order: name and document url ("" or "0" = not signed yet). */
public class LookOrderBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() { return name; }
        public String getUrl() { return url; }
    }
}
