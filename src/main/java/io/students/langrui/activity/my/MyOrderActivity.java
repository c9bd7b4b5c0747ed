/*
 * Builds the orders screen as a tab strip over a pager of OrderFragment pages, one page per entry
 * in TITLES. The pager is published in the static Constants.ORDERPAGER while the activity lives,
 * so other code can switch its page, and onDestroy clears it.
 */
package io.students.langrui.activity.my;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.fragment.my.OrderFragment;

/** My orders: one page per order state (1 unpaid, 2 paid, 3 cancelled); a payment turns to page 1. */
public class MyOrderActivity extends BaseActivity {

    /**
     * The order of these titles sets each page's state number, which is the index plus one, so the
     * first title is state 1.
     */
    private static final String[] TITLES = {"待付款", "已付款", "已取消"};

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的订单");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // pages stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives state "1" and position 2 gives state "3"; the page's title is
                // passed to the fragment as well.
                return OrderFragment.newInstance(String.valueOf(position + 1), TITLES[position]);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
        // This is a static reference to a view, which onDestroy sets back to null so the finished
        // activity is not kept reachable.
        Constants.ORDERPAGER = pager;
    }

    @Override
    protected void InitializationData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.ORDERPAGER = null;
    }
}
