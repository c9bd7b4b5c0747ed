/*
 * Hosts two fragment pages, collected questions and collected courses, in coll_content and
 * switches between them from two tab labels. Each page is created on first use and reused
 * afterwards. The selected tab is coloured colorPrimary and the other uses use_black.
 */
package io.students.langrui.activity.my;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.util.ActivityUtils;
import io.students.langrui.fragment.my.CollClassFragment;
import io.students.langrui.fragment.my.TopicCollectionFragment;

/** My collections: collected questions and collected courses, switched by hiding and showing. */
public class MyCollectionActivity extends BaseActivity {

    private final Fragment[] pages = new Fragment[2];
    /**
     * Index i of tabs matches index i of pages: tab 0 shows page 0 and tab 1 shows page 1.
     */
    private final int[] tabs = {R.id.coll_topic, R.id.coll_class};
    /**
     * -1 means no page is shown yet, so the first show(0) is not skipped by the same-page check.
     */
    private int current = -1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的收藏");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        for (int i = 0; i < tabs.length; i++) {
            int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> show(page));
        }
    }

    @Override
    protected void InitializationData() {
        show(0);
    }

    private void show(int page) {
        // Pressing the tab already shown returns early, with no fragment call and no colour
        // change.
        if (page == current) {
            return;
        }
        if (pages[page] == null) {
            pages[page] = page == 0 ? new TopicCollectionFragment() : new CollClassFragment();
        }
        ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), pages[page], R.id.coll_content);
        current = page;
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(ContextCompat.getColor(this, i == page ? R.color.colorPrimary : R.color.use_black));
        }
    }
}
