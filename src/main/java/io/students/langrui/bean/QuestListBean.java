/*
 * Holds the reply that lists the user's questions: each entry carries its id, project name,
 * content, answer, add_at time, a list of url strings and the follow-ups in again.
 */
package io.students.langrui.bean;

import java.util.List;

import io.students.langrui.bean.my.CommLinkInfoBean;

/** My questions with their answers and follow-ups (again). */
public class QuestListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String p_name;
        private String content;
        private String answer;
        private String add_at;
        private List<String> urls;
        /**
         * Reuses the nested SonBean type of CommLinkInfoBean.CommentBean, so a follow-up has the
         * same fields as that type, and a change there also changes this reply.
         */
        private List<CommLinkInfoBean.CommentBean.SonBean> again;

        public int getId() { return id; }
        public String getP_name() { return p_name; }
        public String getContent() { return content; }
        public String getAnswer() { return answer; }
        public String getAdd_at() { return add_at; }
        public List<String> getUrls() { return urls; }
        public List<CommLinkInfoBean.CommentBean.SonBean> getAgain() { return again; }
    }
}
