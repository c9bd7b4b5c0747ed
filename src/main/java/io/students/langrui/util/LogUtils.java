/*
 * Logs messages at error level under the fixed tag "langrui".
 */
package io.students.langrui.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("langrui", String.valueOf(msg));
    }
}
