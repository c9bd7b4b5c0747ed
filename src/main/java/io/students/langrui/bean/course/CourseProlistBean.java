/*
 * Holds the student's course tree: each project has an id, a name and a subject_list, and each
 * subject has s_id, s_name and s_pid. err, msg and error_code give the status.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * The student's projects with their subjects (person/c_list).
 */
public class CourseProlistBean {
    private int err;
    private String msg;
    private int error_code;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public int getError_code() { return error_code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private List<SubjectListBean> subject_list;

        public int getId() { return id; }
        public String getName() { return name; }
        public List<SubjectListBean> getSubject_list() { return subject_list; }

        /**
         * The only level with setters, so subject entries can be created or changed after parsing
         * while projects stay read-only.
         */
        public static class SubjectListBean {
            private int s_id;
            private String s_name;
            /**
             * s_pid sits beside the project id of the enclosing DataBean, and nothing here checks
             * that the two agree.
             */
            private int s_pid;

            public int getS_id() { return s_id; }
            public void setS_id(int s_id) { this.s_id = s_id; }
            public String getS_name() { return s_name; }
            public void setS_name(String s_name) { this.s_name = s_name; }
            public int getS_pid() { return s_pid; }
            public void setS_pid(int s_pid) { this.s_pid = s_pid; }
        }
    }
}
