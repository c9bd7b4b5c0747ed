/*
 * Hosts the live-streaming screen's two-tab pager: a header with an upcoming-broadcast tab and a
 * playback tab, a ViewPager whose pages are LiveFragment and PlaybackFragment, and an open-class
 * entry that starts LiveOpenClassActivity. Header taps and page selection both go through
 * refeshViewState, which restyles the two header labels and underlines and moves the pager. This
 * keeps the header and the visible page in step whichever side starts the change. The state
 * constants double as page indices, and TAB_TITLE, the adapter's fragment array and getCount must
 * all agree on two pages in the same order.
 */
package io.students.langrui.fragment.livestreaming;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import io.students.langrui.R;
import io.students.langrui.activity.live.LiveOpenClassActivity;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.view.NoScrollViewPager;

/**
 * 直播预告
 */
public class LiveForeshowFragment extends BaseFragment {

    /**
     * Filled from the argument bundle in onCreate under ARG_PARAM1 and ARG_PARAM2; null when no
     * arguments were given.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the fragment's arguments rather than in fields, so they are still
     * there when the framework recreates the fragment and onCreate reads them back.
     */
    public static LiveForeshowFragment newInstance(String param1, String param2) {
        LiveForeshowFragment fragment = new LiveForeshowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tvCustomerInfoSecondCommitTF)
    TextView tvCustomerInfoSecondCommitTF;
    @BindView(R.id.viewLineCustomerSecondCommitTF)
    View viewLineCustomerSecondCommitTF;
    @BindView(R.id.relayoutCustomerInfoSecondCommitTF)
    RelativeLayout relayoutCustomerInfoSecondCommitTF;
    @BindView(R.id.tvCarInfoSecondCommitTF)
    TextView tvCarInfoSecondCommitTF;
    @BindView(R.id.viewLineCarSecondCommitTF)
    View viewLineCarSecondCommitTF;
    @BindView(R.id.relayoutCarInfoSecondCommitTF)
    RelativeLayout relayoutCarInfoSecondCommitTF;
    @BindView(R.id.live_open_class_img)
    ImageView liveOpenClassImg;
    @BindView(R.id.tvOtherInfoSecondCommitTF)
    TextView tvOtherInfoSecondCommitTF;
    @BindView(R.id.live_open_classrl)
    RelativeLayout liveOpenClassrl;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * State values double as pager indices: 0 is LiveFragment with title 直播预告, and 1 is
     * PlaybackFragment with title 直播回放.
     */
    private final int STATE_CUSTOMER = 0;
    private final int STATE_CAR = 1;
    private final int STATE_OTHER = 2;
    /**
     * Set only by header taps, not when the pager reports a page change.
     */
    private int CURRENT_Selector = STATE_CUSTOMER;
    private TabFragmentPagerAdapter adapter;

    @Override
    protected void initView(View view) {
        //公开课
        liveOpenClassrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(LiveOpenClassActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        //回放的监听
        relayoutCarInfoSecondCommitTF.setOnClickListener(v -> {
            CURRENT_Selector = STATE_CAR;
            refeshViewState(STATE_CAR);
        });
        //预告监听
        relayoutCustomerInfoSecondCommitTF.setOnClickListener(v -> {
            CURRENT_Selector = STATE_CUSTOMER;
            refeshViewState(STATE_CUSTOMER);
        });
        // The child fragment manager keeps the two pages owned by this fragment, so they follow
        // its lifecycle.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setHorizontalScrollBarEnabled(false);
        // Keeps the header in step whenever the pager reports a newly selected page; positions
        // other than 0 and 1 are ignored.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == STATE_CUSTOMER) {
                    refeshViewState(STATE_CUSTOMER);
                } else if (position == STATE_CAR) {
                    refeshViewState(STATE_CAR);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * The selected tab gets text size 24, the dataApp color and a visible underline, and the other
     * tab gets 16, huisu and a hidden underline; then the pager moves to the same index. Any state
     * other than 0 or 1 changes nothing.
     */
    private void refeshViewState(int state) {
        if (state == STATE_CUSTOMER) {
            tvCustomerInfoSecondCommitTF.setTextSize(24);
            tvCarInfoSecondCommitTF.setTextSize(16);
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.dataApp));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            viewLineCustomerSecondCommitTF.setVisibility(View.VISIBLE);
            viewLineCarSecondCommitTF.setVisibility(View.GONE);
            // viewpager is set to null by the binding's unbind, so a call after that skips the
            // page switch.
            if (viewpager != null) {
                viewpager.setCurrentItem(STATE_CUSTOMER);
            }
        } else if (state == STATE_CAR) {
            tvCustomerInfoSecondCommitTF.setTextSize(16);
            tvCarInfoSecondCommitTF.setTextSize(24);
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.dataApp));
            viewLineCustomerSecondCommitTF.setVisibility(View.GONE);
            viewLineCarSecondCommitTF.setVisibility(View.VISIBLE);
            if (viewpager != null) {
                viewpager.setCurrentItem(STATE_CAR);
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_foreshow;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static String[] TAB_TITLE = new String[]{"直播预告",
            "直播回放"
    };

    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both pages are created once, together with the adapter; FragmentPagerAdapter calls
         * getItem only for a page its fragment manager does not already hold.
         */
        private Fragment[] fragments = {new LiveFragment(), new PlaybackFragment()};

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the fragments array and TAB_TITLE; both are indexed directly, so
            // any other position would throw ArrayIndexOutOfBoundsException.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLE[position];
        }
    }

}
