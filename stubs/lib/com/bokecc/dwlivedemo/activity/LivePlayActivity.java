// Stand-in for the CC live demo module's com.bokecc.dwlivedemo.activity.LivePlayActivity (the
// live room), written for this project. The live service can't be had, so it only shows the
// extras the app sends (adapter/course/LiveStreamAdapter): headurl, name, class_url, class_type.
package com.bokecc.dwlivedemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LivePlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder("直播间\n");
        for (String key : new String[]{"headurl", "name", "class_url", "class_type"}) {
            text.append('\n').append(key).append(": ").append(intent.getStringExtra(key));
        }
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }
}
