/*
 * Checks what a student sees on the course tab after login: one tab for each subject of the liked
 * project and the study counters from the statistics requests. The session refresh that follows
 * saves user_info, the selected subject and the project list to preferences. The project list
 * covers more than the liked project, since it names a subject from another project.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.util.SharedPreferencesUtil;

public class StudentCourseTabTest extends CourseTestBase {

    /** J1: stats (est_add, analyse), the session refresh (stu_info) and one tab per subject (c_list). */
    @Test
    public void studentSeesStatsAndSubjectTabs() {
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        TabLayout tab = home.findViewById(R.id.tab);
        assertEquals("建设工程经济", tab.getTabAt(0).getText().toString());
        assertEquals("建设工程法规", tab.getTabAt(1).getText().toString());
        // Only count needs waiting here; day_co is then read straight away on the same screen.
        await(() -> "15".equals(text(home.getWindow().getDecorView(), R.id.count)));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.day_co));
        // The refreshed user_info is checked for the is_stu key because that is the sign the
        // refresh answer was saved.
        await(() -> SharedPreferencesUtil.getInstance(home).getSP("user_info").contains("is_stu"));
        // The stored selection is the first tab's subject, and the project list includes a subject
        // of another project.
        assertEquals("101", SharedPreferencesUtil.getInstance(home).getSP(Constants.STUSELECT));
        assertTrue(SharedPreferencesUtil.getInstance(home).getSP(Constants.PROJECTLIST).contains("消防安全技术实务"));
    }
}
