// Stand-in for the CC live SDK's pojo.RoomInfo, written for this project: the app only receives
// it in DWLiveLoginListener.onLogin. DWLive fills it from the LoginInfo.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
