/*
 * Shows recently studied classes with the last lesson name and the record time. A tap starts a
 * chain of requests, all answered through this adapter's onScuess. The tapped class is kept in
 * opening. A ForbiddenBean with err 0 leads to a lesson request. Its answer, either recorded
 * (CourseTabBean) or live (LiveCourseBean, converted by NewSpeedPlayActivity.replays), goes to
 * play. play starts NewSpeedPlayActivity at the lesson whose name matches the one last studied.
 */
package io.students.langrui.adapter.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.bean.course.CourseHistoryBean;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.course.ForbiddenBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.course.NewCourseHistoryPresenter;
import io.students.langrui.presenter.course.NewCourseTabPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * The classes studied lately. A tap checks that the class may be opened (newclass/enable), loads
 * its lessons (newclass/new_class) and plays them from the lesson last studied.
 */
public class CourseHistoryTwoAdapter extends RecyclerView.Adapter<CourseAuditionAdapter.Holder> implements Contract.BaseView {
    private final List<CourseHistoryBean.DataBean.ListBean> list;
    private final Activity activity;
    /**
     * The class being opened; every stage of the request chain reads it.
     */
    private CourseHistoryBean.DataBean.ListBean opening;

    public CourseHistoryTwoAdapter(List<CourseHistoryBean.DataBean.ListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CourseAuditionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseAuditionAdapter.Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAuditionAdapter.Holder holder, int position) {
        CourseHistoryBean.DataBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getYear() == 0 ? bean.getName() : bean.getYear() + bean.getName());
        holder.text.setText("上次学到：" + bean.getPlay_name());
        // cord_at is formatted by DateUtil for the right-hand label.
        holder.right.setText(DateUtil.getStringTimesss(bean.getCord_at()));
        holder.itemView.setOnClickListener(v -> {
            opening = bean;
            Map<String, Object> params = new HashMap<>();
            params.put("id", bean.getId());
            new NewCourseHistoryPresenter(this).forbidden(head(), params);
        });
    }

    /**
     * Built afresh for each request, so each one carries the token stored at that moment.
     */
    private Map<String, Object> head() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(activity).getSP("token"));
        return head;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onScuess(Object o) {
        // An answer with no tapped class has nothing to open and is dropped.
        if (opening == null) {
            return;
        }
        // Same title rule as the row: the year goes in front unless it is 0.
        String title = opening.getYear() == 0 ? opening.getName() : opening.getYear() + opening.getName();
        if (o instanceof ForbiddenBean) {
            if (((ForbiddenBean) o).getErr() != 0) {
                ToastUtil.showText(activity, ((ForbiddenBean) o).getMsg());
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("s_id", opening.getId() + "");
            // rule is always "1" here. Type 1 asks for the recorded lessons and any other type
            // asks for the live ones. The answer's class, CourseTabBean or LiveCourseBean, then
            // picks the branch below.
            params.put("typ", opening.getType());
            params.put("rule", "1");
            if (opening.getType() == 1) {
                new NewCourseTabPresenter(this).starts(head(), params);
            } else {
                new NewCourseTabPresenter(this).startsLive(head(), params);
            }
        } else if (o instanceof CourseTabBean && ((CourseTabBean) o).getData() != null) {
            // Reached only for a CourseTabBean with non-null data. A lesson answer whose data is
            // null matches no branch, and nothing happens.
            play(((CourseTabBean) o).getData().getList(), title);
        } else if (o instanceof LiveCourseBean && ((LiveCourseBean) o).getData() != null) {
            play(NewSpeedPlayActivity.replays(((LiveCourseBean) o).getData().getList()), title);
        }
    }

    private void play(List<CourseTabBean.DataBean.ListBean> lessons, String title) {
        // Missing or empty lessons show a toast and open nothing.
        if (lessons == null || lessons.isEmpty()) {
            ToastUtil.showText(activity, "暂无可播放的课程");
            return;
        }
        int index = 0;
        // The loop runs to the end without breaking, so with repeated names the last match wins.
        // With no match, playback starts at lesson 0. For example, lessons A, B, A with last
        // studied A give index 2.
        for (int i = 0; i < lessons.size(); i++) {
            if (TextUtils.equals(lessons.get(i).getPlay_name(), opening.getPlay_name())) {
                index = i;
            }
        }
        // Hands the player a copy of the lesson list, the start index, the title and the class
        // type.
        NewSpeedPlayActivity.play(activity, new ArrayList<>(lessons), index, title, opening.getType());
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(activity, msg);
    }
}
