/*
 * Switches between two fragments that share one container. Each fragment is created on its first
 * selection and kept in pages for reuse. The tab headers' text colours follow the selection, and
 * the new-answer dot set from the "news" extra disappears once the list page is shown.
 */
package io.students.langrui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.fragment.question.NewAskQuesFragment;
import io.students.langrui.fragment.question.NewQuesListFragment;
import io.students.langrui.util.ActivityUtils;

/** Online Q&A: ask a question, and my questions (a dot while "news" new answers wait). */
public class OnlineAnswerActivity extends BaseActivity {

    private final Fragment[] pages = new Fragment[2];
    private final int[] tabs = {R.id.online_ask, R.id.online_list};
    /**
     * -1 means no page has been shown yet, so the first show call always goes through.
     */
    private int current = -1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_online_answer;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("在线答疑");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        findViewById(R.id.online_red).setVisibility(getIntent().getIntExtra("news", 0) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.online_ask).setOnClickListener(v -> show(0));
        findViewById(R.id.online_list).setOnClickListener(v -> show(1));
    }

    @Override
    protected void InitializationData() {
        show(0);
    }

    /** Shows page 0 (ask) or 1 (my questions). */
    public void show(int page) {
        // Tapping the current tab again does nothing, so the fragment is not handed over a second
        // time.
        if (page == current) {
            return;
        }
        if (pages[page] == null) {
            pages[page] = page == 0 ? new NewAskQuesFragment() : new NewQuesListFragment();
        }
        ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), pages[page], R.id.online_content);
        current = page;
        // Once hidden here, the dot stays hidden; nothing in this class shows it again.
        if (page == 1) {
            findViewById(R.id.online_red).setVisibility(View.GONE);
        }
        // Colours every tab: the selected one takes colorPrimary and the other takes use_black.
        // page must be 0 or 1 because it indexes both pages and tabs.
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(ContextCompat.getColor(this, i == page ? R.color.colorPrimary : R.color.use_black));
        }
    }
}
