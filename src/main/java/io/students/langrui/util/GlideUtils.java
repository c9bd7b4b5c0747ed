/*
 * Loads images into views through Glide; the one helper crops the loaded image to a circle.
 */
package io.students.langrui.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading. */
public class GlideUtils {

    /** Loads the image cropped to a circle. */
    public static void displayRoundImg(Context context, String url, ImageView view) {
        // A null context or view skips the load without any error.
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
