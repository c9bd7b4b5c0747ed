/*
 * Builds a one-tab pager whose single DownloadedFragment reads the downloaded items from the video
 * SDK's DownloadInfo. It groups them into courses and subjects in first-seen order and lists them
 * with AlreadyDownloadAdapter. Choosing a subject turns its downloads into HuodeVideoInfo entries
 * and starts NewSpeedPlayActivity at the first one, passing the whole list for playback.
 */
package io.students.langrui.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.google.android.material.tabs.TabLayout;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.adapter.course.AlreadyDownloadAdapter;
import io.students.langrui.adapter.course.NewDownloadCoursePagerAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.course.NewDownLoadInfo;

/**
 * 我的下载: what the video SDK holds as downloaded, by course and subject; a subject plays its
 * videos.
 */
public class LrDownloadCourseActivity extends BaseActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.course_list_title)).setText("我的下载");
        findViewById(R.id.course_list_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void InitializationData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DownloadedFragment());
        ViewPager pager = findViewById(R.id.download_pager);
        // The pager gets one fragment and its single matching title, and the TabLayout then takes
        // its tabs from the pager.
        pager.setAdapter(new NewDownloadCoursePagerAdapter(getSupportFragmentManager(), fragments, new String[]{"已下载"}));
        ((TabLayout) findViewById(R.id.download_tab)).setupWithViewPager(pager);
    }

    /** The downloaded videos, grouped by course, then by subject. */
    public static class DownloadedFragment extends BaseFragment {
        private RecyclerView recycler;
        private TextView empty;

        @Override
        public int getFragmentLayoutId() {
            return R.layout.fragment_course_history;
        }

        @Override
        protected void initView(View view) {
            recycler = view.findViewById(R.id.course_history_recycler);
            empty = view.findViewById(R.id.course_history_empty);
        }

        @Override
        protected void initData() {
            // Maps course title to subject id to downloads. LinkedHashMap keeps the order in which
            // each key was first met, so courses and subjects appear in download-list order.
            Map<String, Map<String, List<DownloadInfo>>> courses = new LinkedHashMap<>();
            // Keyed by subject id alone, so if one subject id comes with different titles, the
            // last title read is used for every course.
            Map<String, String> subjectTitles = new LinkedHashMap<>();
            // Example: downloads (C1,S1,v1), (C2,S2,v2), (C1,S1,v3) give C1 → {S1: [v1, v3]} and
            // C2 → {S2: [v2]}. A list is created only just before an item is added to it, so no
            // subject list here is empty.
            for (DownloadInfo info : DownloadInfo.getDownloaded()) {
                Map<String, List<DownloadInfo>> subjects = courses.get(info.getCourseTitle());
                if (subjects == null) {
                    courses.put(info.getCourseTitle(), subjects = new LinkedHashMap<>());
                }
                if (!subjects.containsKey(info.getSubjectId())) {
                    subjects.put(info.getSubjectId(), new ArrayList<>());
                }
                subjects.get(info.getSubjectId()).add(info);
                subjectTitles.put(info.getSubjectId(), info.getSubjectTitle());
            }
            List<NewDownLoadInfo.CourseBeanList> list = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<DownloadInfo>>> course : courses.entrySet()) {
                List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjects = new ArrayList<>();
                for (Map.Entry<String, List<DownloadInfo>> s : course.getValue().entrySet()) {
                    subjects.add(new NewDownLoadInfo.CourseBeanList.SubjectListData(subjectTitles.get(s.getKey()), s.getKey(), s.getValue()));
                }
                list.add(new NewDownLoadInfo.CourseBeanList(course.getKey(), subjects));
            }
            // The empty text is set every time but shown only when no course was found; the
            // adapter is attached in both cases, possibly with an empty list.
            empty.setText("暂无下载");
            empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            AlreadyDownloadAdapter adapter = new AlreadyDownloadAdapter(list, getContext());
            adapter.setEvent((infos, position, title, subjectId) -> {
                ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                for (DownloadInfo info : infos) {
                    // Only the title and the video id are carried over; the other three fields are
                    // empty strings.
                    videos.add(new HuodeVideoInfo(info.getTitle(), info.getVideoId(), "", "", ""));
                }
                Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
                // videos.get(0) needs at least one entry in infos; the subject lists built above
                // are never empty.
                intent.putExtra("videoId", videos.get(0).getVideoId());
                intent.putExtra("videoTitle", videos.get(0).getVideoTitle());
                intent.putExtra("title", title);
                intent.putExtra("sid", subjectId);
                intent.putExtra("type", 1);
                intent.putParcelableArrayListExtra("videoDatas", videos);
                startActivity(intent);
            });
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
        }
    }
}
