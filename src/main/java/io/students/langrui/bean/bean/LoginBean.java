/*
 * Holds the login and session-check reply: err, msg and error_code give the status, and data
 * carries the token, the user, role and selection flags, an order count, a project list and an
 * agreement list. Only PListBean has setters, so its entries are the only ones that can be edited
 * after parsing.
 */
package io.students.langrui.bean.bean;

import java.util.List;

/**
 * The reply of login and of the session check (person/stu_info).
 */
public class LoginBean {
    private int err;
    private String msg;
    /**
     * A second status code kept apart from err, so a check of err alone will not see it.
     */
    private int error_code;
    private DataBean data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public int getError_code() { return error_code; }
    public DataBean getData() { return data; }

    /**
     * is_stu and is_select take the values noted on them, while is_help and fagliv are passed on
     * as sent.
     */
    public static class DataBean {
        /** 1 student, 2 trial user */
        private int is_stu;
        /** 1 must still pick interest projects, 2 has picked */
        private int is_select;
        private int is_help;
        private String like_pid;
        private String token;
        private UserBean user;
        private int count_order;
        private int fagliv;
        private List<PListBean> p_list;
        /**
         * Typed as List<Object>, so its elements expose no fields here and must be cast or parsed
         * again before they can be read.
         */
        private List<Object> projList;
        /**
         * Each agreement gives agr_id, agr_cou, a type and bill_no, all of them read-only.
         */
        private List<AgreeIdAppListBean> agree_id_app_list;

        public int getIs_stu() { return is_stu; }
        public int getIs_select() { return is_select; }
        public int getIs_help() { return is_help; }
        public String getLike_pid() { return like_pid; }
        public String getToken() { return token; }
        public UserBean getUser() { return user; }
        public int getCount_order() { return count_order; }
        public int getFagliv() { return fagliv; }
        public List<PListBean> getP_list() { return p_list; }
        public List<Object> getProjList() { return projList; }
        public List<AgreeIdAppListBean> getAgree_id_app_list() { return agree_id_app_list; }

        public static class UserBean {
            private String stu_phone;
            private int stu_id;

            public String getStu_phone() { return stu_phone; }
            public int getStu_id() { return stu_id; }
        }

        /**
         * The only nested type with setters, so its id, name and num can be built or changed on
         * the client.
         */
        public static class PListBean {
            private int id;
            private String name;
            private int num;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public int getNum() { return num; }
            public void setNum(int num) { this.num = num; }
        }

        public static class AgreeIdAppListBean {
            private int agr_id;
            private int agr_cou;
            private int type;
            private String bill_no;

            public int getAgr_id() { return agr_id; }
            public int getAgr_cou() { return agr_cou; }
            public int getType() { return type; }
            public String getBill_no() { return bill_no; }
        }
    }
}
