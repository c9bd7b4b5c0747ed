/*
 * Parses a chapter's question-type reply into err, msg and rows of a name and s_type_re.
 */
package io.students.langrui.bean.topic;

import java.util.List;

/** newtopic/t_s_typeReList: the question types of a chapter. */
public class TopicChapterBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * Unlike most beans here, its rows have setters, so a caller can change a row's name or
     * s_type_re after parsing.
     */
    public static class DataBean {
        private String name;
        private int s_type_re;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getS_type_re() { return s_type_re; }
        public void setS_type_re(int s_type_re) { this.s_type_re = s_type_re; }
    }
}
