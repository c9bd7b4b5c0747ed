/*
 * Feeds a ViewPager with fragments and tab titles from the lists given at construction.
 */
package io.students.langrui.adapter.course;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab titles come from mTitles and pages from fragmentList. The page count follows mTitles, so
 * fragmentList needs at least as many entries.
 */
public class NewDownloadCoursePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] mTitles;

    public NewDownloadCoursePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, String[] mTitles) {
        super(fm);
        this.fragmentList=fragmentList;
        this.mTitles=mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hash code serves as its id, so a different fragment at the same position
        // gets a new id.
        return fragmentList.get(position).hashCode();
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed when notified, so each page is
        // rebuilt.
        return POSITION_NONE;
    }
}
