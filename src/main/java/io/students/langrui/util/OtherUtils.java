package io.students.langrui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

public class OtherUtils {

    private static final long GAP = 500;
    private static long lastClick;

    /** True when enough time has passed since the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < GAP) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** Digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /** True when a click is allowed now (the same gap as isFastClick). */
    public static boolean isFastClicks() {
        return isFastClick();
    }

    /** The text with the drawable as an icon in front of it. */
    public static SpannableString textSpanner(Context context, String text, int drawableRes) {
        SpannableString span = new SpannableString("  " + text);
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d != null) {
            int size = (int) (16 * context.getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
