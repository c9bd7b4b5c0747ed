// Stand-in for the CC video SDK's player, written for this project from what the app's player
// screen (activity.video.NewSpeedPlayActivity) calls. It decodes nothing: it holds the video it was
// given and keeps the play position running with the clock while playing.
package com.bokecc.sdk.mobile.play;

import android.os.SystemClock;

public class DWMediaPlayer {
    private String videoId;
    private long startedAt = -1;
    private int position;

    public void setVideoPlayInfo(String videoId) {
        this.videoId = videoId;
        startedAt = -1;
        position = 0;
    }

    public void start() {
        if (startedAt < 0 && videoId != null) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public boolean isPlaying() { return startedAt >= 0; }

    /** Milliseconds. */
    public int getCurrentPosition() {
        return startedAt < 0 ? position : position + (int) (SystemClock.uptimeMillis() - startedAt);
    }

    /** Milliseconds. */
    public void seekTo(int ms) {
        position = Math.max(0, ms);
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void release() {
        pause();
        videoId = null;
    }
}
