/*
 * Downloads the PDF at the url extra with OkHttp into a fixed cache file, overwriting any earlier
 * one. It then renders every page into an ImageView stacked in pdf_pages. The network callback
 * runs off the main thread and posts its result back with runOnUiThread. state shows either the
 * page count or a failure text.
 */
package io.students.langrui.activity.jiangyi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shows a PDF document (extras url, name): downloads it, then draws its pages. */
public class ShowPdfActivity extends BaseActivity {

    private TextView state;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    protected void iView() {
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.isEmpty(name) ? "查看协议" : name);
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        state = findViewById(R.id.pdf_state);
    }

    @Override
    protected void InitializationData() {
        File file = new File(getCacheDir(), "show.pdf");
        Request request = new Request.Builder().url(RxJavaDataImp.host(getIntent().getStringExtra("url"))).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> state.setText("文件加载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx response takes the failure path, so it shows the same message as a
                    // network error.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                // The file is fully written and closed before rendering starts on the main thread.
                runOnUiThread(() -> show(file));
            }
        });
    }

    private void show(File file) {
        // The download may finish after the screen has closed, and then nothing is drawn.
        if (isFinishing()) {
            return;
        }
        LinearLayout pages = findViewById(R.id.pdf_pages);
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Rendered at twice the page size in points; for example, a 595 x 842 page
                    // becomes a 1190 x 1684 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // Filled white first because render draws only what the page paints, and the
                    // rest would stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            state.setText("共" + renderer.getPageCount() + "页");
        } catch (Exception e) {
            state.setText("文件加载失败");
        }
    }
}
