// Stand-in for the CC live SDK's pojo.LoginInfo, written for this project, with only the members
// the app calls (the setters) and the getters DWLive reads; nothing reads the viewer name or token,
// so their setters keep nothing.
package com.bokecc.sdk.mobile.live.pojo;

public class LoginInfo {
    private String roomId, userId;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setViewerName(String viewerName) { }
    public void setViewerToken(String viewerToken) { }
}
