/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses the old
 * one, and cancelling clears the field.
 */
package io.students.langrui.fadada;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** One app-wide loading dialog for the signing steps. */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showDialogForLoading(Activity activity) {
        cancelDialogForLoading();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back presses cannot close it, so it stays until cancelDialogForLoading is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
