/*
 * Covers confirming another device's login by QR code. With camera and storage permissions
 * granted, the scan screen is opened from the mine tab. A code is entered in its result field, and
 * confirming it finishes that screen and leads to the confirm screen. Confirming there finishes
 * it, shows the success toast and sets the code's qr_sessions row to confirmed.
 */
package io.students.langrui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.zxing.activity.CaptureActivity;
import io.students.langrui.activity.zxing.activity.ScannerSureActivity;

/** Scan the QR code of another device and confirm its login. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest extends MineTestBase {

    @Test
    public void scanThenConfirmLogsTheOtherDeviceIn() {
        TabHomeActivity home = mineTab();
        // The permissions are granted on the application before the scan screen is opened.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CaptureActivity capture = open(home, R.id.scan_lin, CaptureActivity.class);
        ((EditText) capture.findViewById(R.id.capture_result)).setText("LR-QR-0001");
        capture.findViewById(R.id.capture_ok).performClick();
        await(capture::isFinishing);
        // The confirm screen is the activity the scan screen started before it finished.
        ScannerSureActivity sure = next(capture, ScannerSureActivity.class);
        sure.findViewById(R.id.sure_login).performClick();
        await(sure::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed", row("qr_sessions", "code", "LR-QR-0001").get("state"));
    }
}
