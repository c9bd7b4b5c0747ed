/*
 * Holds the collected-lessons tree: each project has an id, a name and the classes under it that
 * hold collected lessons, and each class has its id, name and year.
 */
package io.students.langrui.bean.bean;

import java.util.List;

/**
 * The projects with classes that hold collected lessons (person/coll_class_list).
 */
public class NewCollProBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() { return err; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private List<CollClassListBean> coll_class_list;

        public int getId() { return id; }
        public String getName() { return name; }
        public List<CollClassListBean> getColl_class_list() { return coll_class_list; }

        /**
         * Class entries reuse the id and name field names of the project level, so the code must
         * know which level it is reading.
         */
        public static class CollClassListBean {
            private int id;
            private String name;
            private int year;

            public int getId() { return id; }
            public String getName() { return name; }
            public int getYear() { return year; }
        }
    }
}
