/*
 * Switches between four tab fragments inside home_content by hiding the others and showing or
 * adding the chosen one. Each fragment is created once per fragment manager and found again by its
 * tag (tab0 to tab3). The first start and onNewIntent both go through show. current remembers the
 * visible tab, so picking it again does nothing.
 */
package io.students.langrui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.fragment.bank.TopicFragment;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.fragment.livestreaming.LiveForeshowFragment;
import io.students.langrui.fragment.my.MineFragment;

/**
 * 首页: the tabs 0 course, 1 question bank, 2 live, 3 mine. The int extra "tab" picks the tab, also
 * when the screen is started again while open.
 */
public class TabHomeActivity extends BaseActivity {

    private static final int[] TABS = {R.id.tab_course, R.id.tab_bank, R.id.tab_live, R.id.tab_mine};
    private int current = -1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_tab_home;
    }

    @Override
    protected void iView() {
        for (int i = 0; i < TABS.length; i++) {
            // Copied into an effectively final local so that each listener captures its own index.
            int tab = i;
            findViewById(TABS[i]).setOnClickListener(v -> show(tab));
        }
    }

    @Override
    protected void InitializationData() {
        show(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new tab extra.
        setIntent(intent);
        show(intent.getIntExtra("tab", 0));
    }

    private Fragment create(int tab) {
        switch (tab) {
            case 1:
                return new TopicFragment();
            case 2:
                return new LiveForeshowFragment();
            case 3:
                return new MineFragment();
            default:
                return new CourseFragment();
        }
    }

    private void show(int tab) {
        // Out-of-range values fall back to the course tab; for example, tab 7 becomes 0.
        if (tab < 0 || tab >= TABS.length) {
            tab = 0;
        }
        // current starts at -1, so the first call always goes on.
        if (tab == current) {
            return;
        }
        // looked up by tag, so that the tabs the fragment manager restores are shown again, not added twice
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("tab" + tab);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            if (other != fragment && other.getId() == R.id.home_content) {
                ft.hide(other);
            }
        }
        if (fragment == null) {
            ft.add(R.id.home_content, create(tab), "tab" + tab);
        } else {
            ft.show(fragment);
        }
        // The transaction runs at once, so current and the label colors never get ahead of the
        // fragments. Allowing state loss keeps it from throwing when it is called after the state
        // has been saved.
        ft.commitNowAllowingStateLoss();
        current = tab;
        for (int i = 0; i < TABS.length; i++) {
            TextView label = findViewById(TABS[i]);
            label.setTextColor(ContextCompat.getColor(this, i == tab ? R.color.colorPrimary : R.color.text_grey));
        }
    }
}
