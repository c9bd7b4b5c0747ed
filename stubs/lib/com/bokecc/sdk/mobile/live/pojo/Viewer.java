// Stand-in for the CC live SDK's pojo.Viewer, written for this project: the app only receives it
// in DWLiveLoginListener.onLogin. DWLive fills it from the LoginInfo.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
    private final String id, name;

    public Viewer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
