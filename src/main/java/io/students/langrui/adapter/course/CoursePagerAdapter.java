package io.students.langrui.adapter.course;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The course tab's subject pages: NewDownloadCoursePagerAdapter with the titles as a list.
 */
public class CoursePagerAdapter extends NewDownloadCoursePagerAdapter {

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles.toArray(new String[0]));
    }
}
