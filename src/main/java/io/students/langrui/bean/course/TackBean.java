/*
 * Pairs a time label with the CourseTrackBean records under it. Both are set by the caller, and
 * listBeans stays null until setListBeans runs.
 */
package io.students.langrui.bean.course;

import java.util.List;

/**
 * One year of the study track, with its records.
 */
public class TackBean {
    private String time;
    private List<CourseTrackBean.DataBean.ListBean> listBeans;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public List<CourseTrackBean.DataBean.ListBean> getListBeans() { return listBeans; }
    public void setListBeans(List<CourseTrackBean.DataBean.ListBean> listBeans) { this.listBeans = listBeans; }
}
