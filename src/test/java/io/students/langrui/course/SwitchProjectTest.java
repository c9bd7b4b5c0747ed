/*
 * Checks the all-projects screen reached from the course tab. It lists two projects and offers 切换
 * only on the first row, and a holder rebound to the second row must hide it again. Tapping a
 * subject label of the second project closes the screen. The test then pauses and resumes the home
 * screen, and the tab must reload with that project's single subject.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import io.students.langrui.R;
import io.students.langrui.activity.course.LRStudentAllProjectActivity;
import io.students.langrui.activity.home.TabHomeActivity;

public class SwitchProjectTest extends CourseTestBase {

    /** J5: "全部" lists every project (c_list); picking a subject of another project reloads the tab with it. */
    @Test
    public void pickingAnotherProjectReloadsTheTab() {
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        home.findViewById(R.id.all).performClick();
        LRStudentAllProjectActivity all = next(home, LRStudentAllProjectActivity.class);
        RecyclerView projects = all.findViewById(R.id.course_list_recycler);
        await(() -> rows(projects) == 2);
        // only the first row offers 切换, also when its holder is reused for the second
        RecyclerView.ViewHolder first = laidOut(projects).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.change).getVisibility());
        // The row 0 holder is rebound to item 1 directly, so a reused holder must not keep the
        // button visible.
        projects.getAdapter().onBindViewHolder(first, 1);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.change).getVisibility());
        ViewGroup labels = laidOut(projects).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.floow);
        // floow holds one label view per subject of the second project, and child 0 is its first
        // subject.
        labels.getChildAt(0).performClick();
        assertEquals(true, all.isFinishing());
        homeController.pause().resume();
        // There is one page now because the picked project has one subject, and that subject's
        // name is the tab text.
        await(() -> pager.getAdapter().getCount() == 1);
        assertEquals("消防安全技术实务", ((TabLayout) home.findViewById(R.id.tab)).getTabAt(0).getText().toString());
    }
}
