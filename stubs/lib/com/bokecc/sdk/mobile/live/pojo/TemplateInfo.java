// Stand-in for the CC live SDK's pojo.TemplateInfo, written for this project: the app only
// receives it in DWLiveLoginListener.onLogin and calls nothing on it.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
