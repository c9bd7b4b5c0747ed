/*
 * Plays a list of lessons with a single DWMediaPlayer and a playlist view. InitializationData
 * reads the extras, finds the starting lesson by videoId and calls play. play reports progress for
 * the lesson being left, then loads, seeks and starts the new one. Pausing through the toggle or
 * through onPause also reports progress via record. The collect button flips the lesson's
 * collected flag and sends the matching add or delete request. The static play method builds the
 * extras from course rows, and replays turns finished live lessons into such rows.
 */
package io.students.langrui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.course.CourseAuditionAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.projectFragment.AddLiCoursePresenter;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * The lesson player. Plays the playlist "videoDatas" through the video SDK, starting at "videoId"
 * from "time" seconds; collects and uncollects the lesson (person/co_add, person/co_del) and
 * reports how far it was watched (newclass/new_record) when leaving a lesson.
 * Extras: videoId, videoTitle, title, cid (lesson id), sid (class id), type (0 trial, 1 recorded,
 * 2 live), is_coll, time, videoDatas.
 */
public class NewSpeedPlayActivity extends BaseActivity implements Contract.BaseView {
    /**
     * One player serves the whole activity and is released in onDestroy.
     */
    private final DWMediaPlayer player = new DWMediaPlayer();
    private List<HuodeVideoInfo> videos;
    /**
     * Position of the playing lesson in videos, or -1 before the first play. duration, cid and sid
     * read videos at this index, so they need it to be set.
     */
    private int index = -1;
    private int type;
    /**
     * Collected state of the current lesson; play sets it from isColl and collect flips it.
     */
    private boolean collected;
    private TextView videoTitle, state, toggle, coll;
    private AddLiCoursePresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_speed_play;
    }

    @Override
    protected void iView() {
        videoTitle = findViewById(R.id.play_video_title);
        state = findViewById(R.id.play_state);
        toggle = findViewById(R.id.play_toggle);
        coll = findViewById(R.id.play_coll);
        ((TextView) findViewById(R.id.play_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.play_back).setOnClickListener(v -> finish());
        toggle.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                record();
            } else {
                player.start();
            }
            showState();
        });
        coll.setOnClickListener(v -> collect());
    }

    @Override
    protected void InitializationData() {
        presenter = new AddLiCoursePresenter(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // A missing list becomes an empty one, so the adapter and the size checks still work and
        // nothing plays.
        videos = intent.getParcelableArrayListExtra("videoDatas");
        if (videos == null) {
            videos = new ArrayList<>();
        }
        String videoId = intent.getStringExtra("videoId");
        // Falls back to the first lesson when no entry has the requested videoId.
        int first = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(videos.get(i).getVideoId(), videoId)) {
                first = i;
                break;
            }
        }
        RecyclerView list = findViewById(R.id.play_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PlaylistAdapter());
        if (!videos.isEmpty()) {
            // The is_coll extra overrides the starting lesson's own flag and defaults to that flag
            // when absent.
            play(first, intent.getIntExtra("time", 0), intent.getIntExtra("is_coll", videos.get(first).getIs_coll()));
        }
    }

    private void play(int i, int seconds, int isColl) {
        // Progress for the lesson being left is reported before index moves; the first play skips
        // this because nothing has played yet.
        if (index >= 0) {
            record();
        }
        index = i;
        HuodeVideoInfo video = videos.get(i);
        // Only an isColl of 1 counts as collected.
        collected = isColl == 1;
        player.setVideoPlayInfo(video.getVideoId());
        // Seconds are converted to milliseconds for the player, so a time of 90 seeks to 90000.
        player.seekTo(seconds * 1000);
        player.start();
        videoTitle.setText(video.getVideoTitle());
        showState();
    }

    private void showState() {
        toggle.setText(player.isPlaying() ? "暂停" : "播放");
        coll.setText(collected ? "已收藏" : "收藏");
        int seconds = player.getCurrentPosition() / 1000;
        // The position is shown as minutes and zero-padded seconds, so 125 s shows 2:05. The
        // duration is shown in whole minutes, so 3599 s shows 59.
        state.setText((player.isPlaying() ? "播放中 " : "已暂停 ") + seconds / 60 + ":" + String.format("%02d", seconds % 60) + " / " + duration() / 60 + "分钟");
    }

    private int duration() {
        HuodeVideoInfo video = videos.get(index);
        // A positive play_duration is used first; otherwise videoTime is parsed when it is
        // numeric, and 0 is returned when it is not.
        if (video.getPlay_duration() > 0) {
            return video.getPlay_duration();
        }
        return OtherUtils.isNumeric(video.getVideoTime()) ? Integer.parseInt(video.getVideoTime()) : 0;
    }

    private String cid() {
        String cid = videos.get(index).getCid();
        // The lesson's own id is used first, and an empty one falls back to the cid extra the
        // screen was opened with.
        return TextUtils.isEmpty(cid) ? getIntent().getStringExtra("cid") : cid;
    }

    private String sid() {
        String sid = videos.get(index).getSid();
        return TextUtils.isEmpty(sid) ? getIntent().getStringExtra("sid") : sid;
    }

    private Map<String, Object> head() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        return head;
    }

    private void collect() {
        if (index < 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("s_id", cid());
        // Removing the collection sends only s_id, while adding it also sends kc_id and type.
        if (collected) {
            presenter.deleteColl(head(), params);
        } else {
            params.put("kc_id", sid());
            params.put("type", type);
            presenter.addColl(head(), params);
        }
        // The flag flips as soon as the request is sent, without waiting for the reply. It is also
        // stored on the video, so picking that lesson again in the playlist restores it.
        collected = !collected;
        videos.get(index).setIs_coll(collected ? 1 : 0);
        showState();
    }

    /** Reports how far the current lesson was watched. */
    private void record() {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid());
        params.put("sid", sid());
        params.put("type", type);
        // lecture_at is the position in seconds capped at the duration, so 130 s into a 120 s
        // lesson sends 120, and a duration of 0 sends 0.
        params.put("lecture_at", Math.min(player.getCurrentPosition() / 1000, Math.max(duration(), 0)));
        params.put("total_at", duration());
        presenter.addlistenerCourse(params, head());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is reported only if playback was running, so leaving the screen while already
        // paused sends nothing.
        if (index >= 0 && player.isPlaying()) {
            player.pause();
            record();
            showState();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onScuess(Object o) {
        // A reply is only checked for an error: a non-zero err shows its message, and success
        // stays silent.
        if (o instanceof RegistBean && ((RegistBean) o).getErr() != 0) {
            ToastUtil.showText(this, ((RegistBean) o).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }

    /** Starts the player on lesson index of the list, resuming where it was left. */
    public static void play(Activity activity, ArrayList<CourseTabBean.DataBean.ListBean> lessons, int index, String title, int type) {
        ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
        // Resume points in seconds, one per lesson, left at 0 when a lesson has no usable record.
        int[] watched = new int[lessons.size()];
        for (int i = 0; i < lessons.size(); i++) {
            CourseTabBean.DataBean.ListBean lesson = lessons.get(i);
            // The duration is passed as text for videoTime and is also set as a number just below.
            HuodeVideoInfo video = new HuodeVideoInfo(lesson.getPlay_name(), lesson.getPlay_replay_id(), lesson.getPlay_duration() + "", "", lesson.getPlay_instructor());
            video.setCid(lesson.getPlay_id() + "");
            video.setSid(lesson.getPlay_sid() + "");
            video.setIs_coll(lesson.getIs_coll());
            video.setPlay_duration(lesson.getPlay_duration());
            // The first record's lecture_at is used only while it is below the duration, so a
            // lesson watched to 600 of 600 s restarts at 0.
            if (lesson.getRect() != null && !lesson.getRect().isEmpty() && lesson.getRect().get(0).getLecture_at() < lesson.getPlay_duration()) {
                watched[i] = lesson.getRect().get(0).getLecture_at();
            }
            // strTime carries the resume point, so picking this lesson from the playlist resumes
            // it too.
            video.setStrTime(watched[i]);
            videos.add(video);
        }
        CourseTabBean.DataBean.ListBean lesson = lessons.get(index);
        Intent intent = new Intent(activity, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", lesson.getPlay_replay_id());
        intent.putExtra("videoTitle", lesson.getPlay_name());
        intent.putExtra("tag", "1");
        intent.putExtra("title", title);
        intent.putExtra("cid", lesson.getPlay_id() + "");
        intent.putExtra("sid", lesson.getPlay_sid() + "");
        intent.putExtra("type", type);
        intent.putExtra("is_coll", lesson.getIs_coll());
        // The starting lesson's resume point becomes the time extra.
        intent.putExtra("time", watched[index]);
        intent.putParcelableArrayListExtra("videoDatas", videos);
        activity.startActivity(intent);
    }

    /** The live lessons that have a replay (live_states 3), as playable lessons. */
    public static List<CourseTabBean.DataBean.ListBean> replays(List<LiveCourseBean.DataBean.ListBean> lives) {
        List<CourseTabBean.DataBean.ListBean> list = new ArrayList<>();
        for (LiveCourseBean.DataBean.ListBean live : lives) {
            // Other states are skipped, so the result can be shorter than the input and its
            // positions need not match the input's.
            if (live.getLive_states() != 3) {
                continue;
            }
            CourseTabBean.DataBean.ListBean lesson = new CourseTabBean.DataBean.ListBean();
            lesson.setPlay_name(live.getLive_courseware());
            lesson.setPlay_replay_id(live.getLive_revideo_id());
            lesson.setPlay_instructor(live.getLive_instructor());
            lesson.setPlay_id(live.getLive_id());
            lesson.setPlay_sid(live.getLive_s_id());
            lesson.setPlay_duration(live.getLive_duration());
            lesson.setIs_coll(live.getIs_coll());
            // Only the first record is copied, as lecture_at and total_at, because the static play
            // reads only the first record.
            if (live.getRect() != null && !live.getRect().isEmpty()) {
                CourseTabBean.DataBean.ListBean.RectBean r = new CourseTabBean.DataBean.ListBean.RectBean();
                r.setLecture_at(live.getRect().get(0).getLecture_at());
                r.setTotal_at(live.getRect().get(0).getTotal_at());
                List<CourseTabBean.DataBean.ListBean.RectBean> rect = new ArrayList<>();
                rect.add(r);
                lesson.setRect(rect);
            }
            list.add(lesson);
        }
        return list;
    }

    private class PlaylistAdapter extends RecyclerView.Adapter<CourseAuditionAdapter.Holder> {
        @NonNull
        @Override
        public CourseAuditionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CourseAuditionAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CourseAuditionAdapter.Holder holder, int position) {
            HuodeVideoInfo video = videos.get(position);
            holder.title.setText(video.getVideoTitle());
            holder.text.setText(video.getNickname() == null ? "" : video.getNickname());
            holder.right.setText(position == index ? "播放中" : "");
            holder.itemView.setOnClickListener(v -> {
                int old = index;
                // The row position is read at click time, and the lesson's saved resume time and
                // collect flag are passed along.
                play(holder.getAdapterPosition(), video.getStrTime(), video.getIs_coll());
                // Both the previous row and the new row are redrawn, so the playing label moves
                // from one to the other.
                notifyItemChanged(old);
                notifyItemChanged(index);
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
