/*
 * Parses the feedback reply into err, msg and feedback rows.
 */
package io.students.langrui.bean.my;

import java.util.List;

/** The user's course feedback: text, time, kinds (comma separated) and image urls. */
public class MyFeedListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String feed_descs;
        private String top_at;
        /**
         * Kept as one comma-separated string, so the reader splits it into kinds, and it stays
         * null if absent.
         */
        private String feed_type;
        /**
         * Null when the reply sends no urls, and possibly empty for feedback without images.
         */
        private List<String> urls;

        public String getFeed_descs() { return feed_descs; }
        public String getTop_at() { return top_at; }
        public String getFeed_type() { return feed_type; }
        public List<String> getUrls() { return urls; }
    }
}
