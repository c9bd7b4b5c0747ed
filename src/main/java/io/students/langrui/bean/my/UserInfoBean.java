/*
 * Parses the profile reply, keeping err and error_code as separate status fields beside msg, with
 * the profile rows in a root-level list.
 */
package io.students.langrui.bean.my;

import java.util.List;

/**
 * The student's profile (blem/u_list); the list sits at the root.
 */
public class UserInfoBean {
    private int err;
    private int error_code;
    private String msg;
    private List<ListBean> list;

    public int getErr() { return err; }
    public int getError_code() { return error_code; }
    public String getMsg() { return msg; }
    public List<ListBean> getList() { return list; }

    /**
     * A profile row of stu_file, phone, name and email strings, each null when absent. getList is
     * null if the reply has no list.
     */
    public static class ListBean {
        private String stu_file;
        private String stu_phone;
        private String stu_name;
        private String stu_email;

        public String getStu_file() { return stu_file; }
        public String getStu_phone() { return stu_phone; }
        public String getStu_name() { return stu_name; }
        public String getStu_email() { return stu_email; }
    }
}
