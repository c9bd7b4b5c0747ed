/*
 * Holds the interest-picking reply as a project tree. Each top project holds its sub-projects, and
 * each sub-project carries two mutable fields, ischecked and num, beside the read-only id and
 * name.
 */
package io.students.langrui.bean.bean;

import java.util.List;

/**
 * The projects with their sub-projects (loginnew/p_list).
 */
public class InterestBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int p_id;
        private String p_name;
        private List<ProIdNewListBean> pro_id_new_list;

        public int getP_id() { return p_id; }
        public String getP_name() { return p_name; }
        public List<ProIdNewListBean> getPro_id_new_list() { return pro_id_new_list; }
        /**
         * The only setter on a top project; it lets the sub-project list be replaced while id and
         * name stay read-only.
         */
        public void setPro_id_new_list(List<ProIdNewListBean> list) { this.pro_id_new_list = list; }

        public static class ProIdNewListBean {
            /**
             * Sub-project ids use the same p_id name as their parent's, so the code has to know
             * which level it is reading.
             */
            private int p_id;
            private String p_name;
            /** picked on screen */
            private boolean ischecked;
            private int num;

            public int getP_id() { return p_id; }
            public String getP_name() { return p_name; }
            public boolean isIschecked() { return ischecked; }
            public void setIschecked(boolean ischecked) { this.ischecked = ischecked; }
            public int getNum() { return num; }
            public void setNum(int num) { this.num = num; }
        }
    }
}
