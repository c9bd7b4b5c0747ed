// Stand-in for the CC video SDK demo's com.bokecc.vod.data.DownloadInfo, written for this
// project, with only the members the app calls: none. The app (AlreadyDownloadAdapter,
// AlreadyDownloadTwoAdapter) only passes List<DownloadInfo> along.
package com.bokecc.vod.data;

public class DownloadInfo {
}
