/*
 * Registers one dynamic broadcast receiver for screen-on, screen-off and user-present broadcasts
 * and forwards each to the matching ScreenStateListener method. begin must come before end; end
 * unregisters the receiver and forgets it, so a second end does nothing.
 */
package io.students.langrui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells a listener when the screen goes on or off or is unlocked. */
public class ScreenListenerUtils {
    private final Context context;
    /**
     * Null until begin runs and again after end; end uses it to tell whether anything is
     * registered.
     */
    private BroadcastReceiver receiver;

    public ScreenListenerUtils(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // USER_PRESENT arrives when the user unlocks the device; any action other than the
                // three is ignored.
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }

    /** Stops telling the listener. */
    public void end() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
