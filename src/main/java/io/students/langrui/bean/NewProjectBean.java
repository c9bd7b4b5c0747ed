/*
 * Models the project list reply as a two-level tree: each project carries its id, name, purchase
 * flag and a list of subjects, each with its own id and name.
 */
package io.students.langrui.bean;

import java.util.List;

/** newtopic/t_first: the projects with their subjects; is_buy 1 marks the user's bought ones. */
public class NewProjectBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * p_id identifies the project and s_id each subject under it, so a subject is placed by
         * the pair.
         */
        private int p_id;
        private String p_name;
        private int is_buy;
        private List<SListBean> s_list;

        public int getP_id() { return p_id; }
        public String getP_name() { return p_name; }
        public int getIs_buy() { return is_buy; }
        public List<SListBean> getS_list() { return s_list; }

        public static class SListBean {
            private int s_id;
            private String s_name;

            public int getS_id() { return s_id; }
            public String getS_name() { return s_name; }
        }
    }
}
