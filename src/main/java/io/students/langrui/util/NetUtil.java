package io.students.langrui.util;

import android.content.Context;

public class NetUtil {

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        return NetTwoUtil.getNetWorkStart(context) != 1;
    }
}
