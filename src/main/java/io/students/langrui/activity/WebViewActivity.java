package io.students.langrui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.model.RxJavaDataImp;

/**
 * A web page. With no extras: the privacy policy. Type 1 (identity check) and type 2 (contract
 * signing) open the given "url" and answer with result 3001 / 3004 and the int extra "results"
 * (1 done) once the page goes on to an address that carries "results"; type 3 shows a contract.
 */
public class WebViewActivity extends BaseActivity {

    static final String PRIVACY_URL = "https://student.api.school.example/h5/privacy.html";
    private int type;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void iView() {
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void InitializationData() {
        type = getIntent().getIntExtra("type", 0);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.web_title)).setText(type == 0 ? "隐私政策" : TextUtils.isEmpty(name) ? "协议" : name);
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                String results = Uri.parse(next).getQueryParameter("results");
                if ((type == 1 || type == 2) && results != null) {
                    answer(TextUtils.isDigitsOnly(results) && !results.isEmpty() ? Integer.parseInt(results) : 0);
                    return true;
                }
                return false;
            }
        });
        web.loadUrl(type == 0 || TextUtils.isEmpty(url) ? RxJavaDataImp.host(PRIVACY_URL) : url);
    }

    private void answer(int results) {
        setResult(type == 1 ? 3001 : 3004, new Intent().putExtra("results", results));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (type == 1 || type == 2) {
            answer(0);
        } else {
            super.onBackPressed();
        }
    }
}
