// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.DWLive, written for this project,
// with only the members the app calls (adapter/course/LiveStreamAdapter). The live service can't
// be had: startLogin() answers on the main thread, with onLogin when the LoginInfo names a room
// and a user, else with onException.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener l = listener;
        final LoginInfo info = loginInfo;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info != null && !TextUtils.isEmpty(info.getRoomId()) && !TextUtils.isEmpty(info.getUserId())) {
                l.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
            } else {
                l.onException(new DWLiveException("直播间号或用户号为空"));
            }
        });
    }
}
