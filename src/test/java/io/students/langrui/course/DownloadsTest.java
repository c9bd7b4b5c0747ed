/*
 * Checks the downloads screen against what the video SDK's download store holds. Two entries
 * registered before the screen opens share a course and a subject, so they appear as one course
 * with a subject counting two videos. Tapping that subject opens the player with its first video
 * titled and both videos in its list.
 */
package io.students.langrui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.DownloadInfo;

import org.junit.Test;

import io.students.langrui.R;
import io.students.langrui.activity.course.LrDownloadCourseActivity;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;

public class DownloadsTest extends CourseTestBase {

    /** J10: what the video SDK holds as downloaded, by course and subject; a subject plays its videos. */
    @Test
    public void downloadedVideosAreGroupedAndPlay() {
        // Both entries carry the same course, subject id 101 and subject name, which is what
        // groups them into one subject with a count of two.
        DownloadInfo.addDownloaded(new DownloadInfo("vid301", "第一章 资金时间价值", "一级建造师", "101", "建设工程经济"));
        DownloadInfo.addDownloaded(new DownloadInfo("vid302", "第二章 经济效果评价", "一级建造师", "101", "建设工程经济"));
        login(STUDENT, "1", "[{\"id\":11,\"name\":\"一级建造师\",\"num\":1}]");
        TabHomeActivity home = home();
        home.findViewById(R.id.rl_collection).performClick();
        LrDownloadCourseActivity downloads = next(home, LrDownloadCourseActivity.class);
        RecyclerView courses = downloads.findViewById(R.id.course_history_recycler);
        assertEquals(2, rows(courses));
        String shown = texts(laidOut(courses));
        assertTrue(shown, shown.contains("一级建造师") && shown.contains("建设工程经济") && shown.contains("2个视频"));
        // Each course row nests its own list of subjects, and tapping the first one hands all of
        // that subject's videos to the player, so play_list shows two rows.
        RecyclerView subjects = courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_course_recyclerView);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewSpeedPlayActivity player = next(downloads, NewSpeedPlayActivity.class);
        assertEquals("第一章 资金时间价值", text(player.getWindow().getDecorView(), R.id.play_video_title));
        assertEquals(2, rows(player.findViewById(R.id.play_list)));
    }
}
