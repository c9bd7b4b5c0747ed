package io.students.langrui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.model.RxJavaDataImp;

/**
 * The text of a class agreement (extras "agreeId", "agree_type": 1 class agreement, 2 advanced
 * class agreement), as the school's page shows it.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void iView() {
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void InitializationData() {
        int agreeId = getIntent().getIntExtra("agreeId", 0);
        int type = getIntent().getIntExtra("agree_type", 1);
        ((TextView) findViewById(R.id.web_title)).setText(type == 2 ? "高阶班型协议" : "班型协议");
        ((WebView) findViewById(R.id.web)).loadUrl(RxJavaDataImp.host("https://student.api.school.example/agreement/detail?agr_id=" + agreeId + "&type=" + type));
    }
}
