/*
 * Shows short toasts on the application context, skipping a null context and null or empty text.
 */
package io.students.langrui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showText(Context context, String text) {
        if (context != null && text != null && !text.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
