/*
 * Groups local DownloadInfo records into a two-level tree that is built with constructors rather
 * than parsed. Each CourseBeanList holds a course title and its SubjectListData rows, and each row
 * holds one subject's downloads. The outer class has no members of its own and only groups the
 * nested types.
 */
package io.students.langrui.bean.course;

import com.bokecc.vod.data.DownloadInfo;

import java.util.List;

/**
 * The downloaded lessons, grouped by course and then by subject (local data, not JSON).
 */
public class NewDownLoadInfo {

    public static class CourseBeanList {
        private String courseTitle;
        private List<SubjectListData> subjectListData;

        /**
         * Keeps the given list itself, not a copy, so later changes to that list show up here.
         */
        public CourseBeanList(String courseTitle, List<SubjectListData> subjectListData) {
            this.courseTitle = courseTitle;
            this.subjectListData = subjectListData;
        }

        public String getCourseTitle() { return courseTitle; }
        public List<SubjectListData> getSubjectListData() { return subjectListData; }

        public static class SubjectListData {
            private String subjecttitle;
            private String subjectId;
            private List<DownloadInfo> downloadInfos;

            public SubjectListData(String subjecttitle, String subjectId, List<DownloadInfo> downloadInfos) {
                this.subjecttitle = subjecttitle;
                this.subjectId = subjectId;
                this.downloadInfos = downloadInfos;
            }

            public String getSubjecttitle() { return subjecttitle; }
            /**
             * Counted from the list on each call, so it follows additions to the shared list; a
             * null list passed to the constructor makes this throw NullPointerException.
             */
            public int getNum() { return downloadInfos.size(); }
            public String getSubjectId() { return subjectId; }
            public List<DownloadInfo> getDownloadInfos() { return downloadInfos; }
        }
    }
}
