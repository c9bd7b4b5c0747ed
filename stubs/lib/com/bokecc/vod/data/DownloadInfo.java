// Stand-in for the CC video SDK demo's com.bokecc.vod.data.DownloadInfo, written for this
// project, with only the members the app calls. The app (LrDownloadCourseActivity,
// AlreadyDownloadAdapter, AlreadyDownloadTwoAdapter) lists what the SDK holds as downloaded on the
// device, by course and subject, and plays it.
package com.bokecc.vod.data;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
    private static final List<DownloadInfo> DOWNLOADED = new ArrayList<>();
    private final String videoId, title, courseTitle, subjectId, subjectTitle;

    public DownloadInfo(String videoId, String title, String courseTitle, String subjectId, String subjectTitle) {
        this.videoId = videoId;
        this.title = title;
        this.courseTitle = courseTitle;
        this.subjectId = subjectId;
        this.subjectTitle = subjectTitle;
    }

    public String getVideoId() { return videoId; }
    public String getTitle() { return title; }
    public String getCourseTitle() { return courseTitle; }
    public String getSubjectId() { return subjectId; }
    public String getSubjectTitle() { return subjectTitle; }

    /** The videos whose download has finished on this device. */
    public static synchronized List<DownloadInfo> getDownloaded() { return new ArrayList<>(DOWNLOADED); }

    /** A download finished. */
    public static synchronized void addDownloaded(DownloadInfo info) { DOWNLOADED.add(info); }
}
