// Stand-in for the CC live SDK's pojo.Viewer, written for this project: the app only receives it
// in DWLiveLoginListener.onLogin and calls nothing on it.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
