/*
 * Parses the playback catalogue: err, then groups that each have a name kname and a list of
 * CitemsBean courses. Each course carries an id, a year, a lesson count, its own kname, a url and
 * a teacher string.
 */
package io.students.langrui.bean.live;

import java.util.List;

/**
 * The reply of newclass/curr_back: the playbacks grouped by project, then by course.
 */
public class LivePlaybackCourseBean {
    private int err;
    private List<DataBean> data;

    public int getErr() { return err; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String kname;
        private List<CitemsBean> citems;

        /**
         * The group's kname is separate from each course's kname, and the two may differ.
         */
        public String getKname() { return kname; }
        public List<CitemsBean> getCitems() { return citems; }

        public static class CitemsBean {
            private int cid;
            private int s_year;
            /** number of lessons */
            private int cscount;
            private String kname;
            private String course_url;
            /** teacher names, comma separated */
            private String teacher;

            public int getCid() { return cid; }
            public int getS_year() { return s_year; }
            public int getCscount() { return cscount; }
            public String getKname() { return kname; }
            public String getCourse_url() { return course_url; }
            /**
             * Returns the raw comma-joined text, so the caller must split it to get separate
             * names, and it is null if the field is absent.
             */
            public String getTeacher() { return teacher; }
        }
    }
}
