// Stand-in for the CC video SDK demo's com.bokecc.vod.data.HuodeVideoInfo, written for this
// project, with only the members the app calls (the 5-String constructor and the setters, in
// CourseFragment, CollectCourseListActivity, CopySowCatalogueActivity, LangRuiOpenBackTwoAdapter
// and LRPlaybackTimeTwoAdapter), the getters a player reads, and Parcelable, since playlists go
// into an Intent with putParcelableArrayListExtra("videoDatas", ...). Nothing reads the cover,
// colId, strTimes or year, so their setters keep nothing.
package com.bokecc.vod.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HuodeVideoInfo implements Parcelable {
    private String videoTitle, videoId, videoTime, nickname;
    private String cid, sid;
    private int isColl, playDuration, strTime;

    /** The callers pass (title, video id, duration, "", teacher); the 4th, the cover, is not kept. */
    public HuodeVideoInfo(String videoTitle, String videoId, String videoTime, String videoCover, String nickname) {
        this.videoTitle = videoTitle;
        this.videoId = videoId;
        this.videoTime = videoTime;
        this.nickname = nickname;
    }

    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    /** Length as text. */
    public String getVideoTime() { return videoTime; }
    public void setVideoTime(String videoTime) { this.videoTime = videoTime; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public void setColId(String colId) { }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public void setStrTimes(String strTimes) { }
    public void setYear(String year) { }
    /** Collected (1) or not. */
    public int getIs_coll() { return isColl; }
    public void setIs_coll(int isColl) { this.isColl = isColl; }
    public int getPlay_duration() { return playDuration; }
    public void setPlay_duration(int playDuration) { this.playDuration = playDuration; }
    /** Where the last viewing stopped. */
    public int getStrTime() { return strTime; }
    public void setStrTime(int strTime) { this.strTime = strTime; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (String s : new String[]{videoTitle, videoId, videoTime, nickname, cid, sid}) {
            out.writeString(s);
        }
        out.writeInt(isColl);
        out.writeInt(playDuration);
        out.writeInt(strTime);
    }

    public static final Creator<HuodeVideoInfo> CREATOR = new Creator<HuodeVideoInfo>() {
        @Override
        public HuodeVideoInfo createFromParcel(Parcel in) {
            HuodeVideoInfo info = new HuodeVideoInfo(in.readString(), in.readString(), in.readString(),
                    "", in.readString());
            info.cid = in.readString();
            info.sid = in.readString();
            info.isColl = in.readInt();
            info.playDuration = in.readInt();
            info.strTime = in.readInt();
            return info;
        }

        @Override
        public HuodeVideoInfo[] newArray(int size) {
            return new HuodeVideoInfo[size];
        }
    };
}
