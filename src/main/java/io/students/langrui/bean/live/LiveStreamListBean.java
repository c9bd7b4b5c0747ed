package io.students.langrui.bean.live;

import java.util.List;

/**
 * One day of a live list (built by the app): the day key of DateUtil.getYear and its lives.
 */
public class LiveStreamListBean {
    private String time;
    private List<LiveStreamBean.DataBean.ListBean> list;
    private int position;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public List<LiveStreamBean.DataBean.ListBean> getList() { return list; }
    public void setList(List<LiveStreamBean.DataBean.ListBean> list) { this.list = list; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
