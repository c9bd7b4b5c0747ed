/*
 * Drives the question-bank tab through BankQuestionPresenter, whose results come back to onScuess
 * and are told apart by their type. Each resume asks for the project list. choose then keeps the
 * stored subject if it is still offered, saves it as new_sid and new_pid, and only then requests
 * the chapters, the practice to continue and the statistics, because those need sid. The hotline
 * and the update check are requested once in initData, and their results are cached in
 * preferences. Any failure shows the empty view, and clicking it repeats the whole load.
 */
package io.students.langrui.fragment.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import io.students.langrui.R;
import io.students.langrui.activity.doexeces.ChapterPracticeActivity;
import io.students.langrui.activity.doexeces.DoExActivity;
import io.students.langrui.activity.doexeces.HaveBuyActivity;
import io.students.langrui.activity.doexeces.NewAllProjectActivity;
import io.students.langrui.activity.doexeces.PreviousPastActivity;
import io.students.langrui.activity.doexeces.TopicDoRecodeActivity;
import io.students.langrui.activity.doexeces.TopicWrongActivity;
import io.students.langrui.adapter.topic.TopicRowAdapter;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.NewProjectBean;
import io.students.langrui.bean.StatisticsBean;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.bean.topic.TopicBean;
import io.students.langrui.bean.topic.TopicCountinueBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.question.BankQuestionPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.util.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题库 (home tab 1): the current subject (chosen in NewAllProjectActivity / HaveBuyActivity,
 * stored as new_sid / new_pid), its practice statistics, the practice to continue, its chapters
 * and the ways to past papers, wrong and collected questions and the practice record.
 */
public class TopicFragment extends BaseFragment implements Contract.BaseView {
    /**
     * Request code for the record screen; onActivityResult reacts only when this is paired with
     * result code 202.
     */
    private static final int RECODE = 1;
    private BankQuestionPresenter presenter;
    private TextView project, stat, countinue, empty, phone;
    private RecyclerView list;
    private NestedScrollView scroll;
    /**
     * Set only by choose, and loadSubject reads sid, so subject requests cannot go out before a
     * project list has arrived.
     */
    private String sid, sName;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initView(View view) {
        project = view.findViewById(R.id.topic_project);
        stat = view.findViewById(R.id.topic_stat);
        countinue = view.findViewById(R.id.topic_continue);
        empty = view.findViewById(R.id.topic_empty);
        phone = view.findViewById(R.id.topic_phone);
        scroll = view.findViewById(R.id.topic_scroll);
        list = view.findViewById(R.id.topic_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside the NestedScrollView, so its own scrolling is turned off and the
        // outer view scrolls everything.
        list.setNestedScrollingEnabled(false);
        view.findViewById(R.id.topic_switch).setOnClickListener(v -> goTo(NewAllProjectActivity.class));
        view.findViewById(R.id.topic_buy).setOnClickListener(v -> goTo(HaveBuyActivity.class));
        view.findViewById(R.id.topic_past).setOnClickListener(v -> goTo(PreviousPastActivity.class));
        view.findViewById(R.id.topic_wrong).setOnClickListener(v -> goTo(TopicWrongActivity.class));
        // The only entry opened for a result, so its return can trigger the scroll to the
        // chapters.
        view.findViewById(R.id.topic_recode).setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), TopicDoRecodeActivity.class), RECODE));
        // Retries from the project list, which then requests everything about the subject again.
        empty.setOnClickListener(v -> load());
    }

    @Override
    protected void initData() {
        // load uses presenter, so it must be created before the first onResume calls load.
        presenter = new BankQuestionPresenter(this);
        String hotline = SharedPreferencesUtil.getInstance(getContext()).getSP("fourphone");
        // Shows the cached hotline at once, or Constants.PHONE when none is stored. A fresh number
        // replaces it later in onScuess.
        phone.setText("售后服务热线:" + (TextUtils.isEmpty(hotline) ? Constants.PHONE : hotline));
        presenter.getPhone();
        // Its UpdateBean result only stores the version comparison and url. Nothing in this class
        // prompts the user.
        presenter.update();
    }

    /** The subject may have changed in another screen: load it again each time the tab resumes. */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Reads the token from preferences on every call, so a token stored after the fragment was
     * created is used.
     */
    private HashMap<String, Object> token() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        return map;
    }

    private void load() {
        // Hides the retry view before asking again; onFaile shows it again if a request fails.
        empty.setVisibility(View.GONE);
        // Only the project list is requested here. choose starts the subject requests once it
        // arrives.
        presenter.getFirst(token());
    }

    /** The chapters, the practice to continue and the statistics of subject sid. */
    private void loadSubject() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("sid", sid);
        presenter.getcontinue(token(), data);
        presenter.getStatistics(token(), data);
        // Copied before adding type, so the map given to getcontinue and getStatistics never gains
        // a type entry, whenever the presenter reads it. With sid "12", those two get {sid=12} and
        // the chapter call gets {sid=12, type=2}.
        data = new HashMap<>(data);
        data.put("type", 2);
        presenter.getData(token(), data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the record screen's "去做题": practise, starting from the chapters
        if (requestCode == RECODE && resultCode == 202 && scroll != null) {
            // list.getTop() is the list's offset inside the scroll content, so this brings the
            // chapter list to the top of the screen.
            scroll.smoothScrollTo(0, list.getTop());
        }
    }

    @Override
    public void onScuess(Object o) {
        // A reply can arrive after the fragment is detached. Without a context, the preferences
        // and intents below cannot be used, so the reply is dropped.
        if (getContext() == null) {
            return;
        }
        if (o instanceof String) {
            // Only the hotline reply arrives as a raw String. Its data field is the number, and an
            // empty value keeps the cached one.
            String hotline = JSONObject.parseObject((String) o).getString("data");
            if (!TextUtils.isEmpty(hotline)) {
                SharedPreferencesUtil.getInstance(getContext()).putSP("fourphone", hotline);
                phone.setText("售后服务热线:" + hotline);
            }
        } else if (o instanceof UpdateBean) {
            UpdateBean.InfoBean info = ((UpdateBean) o).getInfo();
            if (info != null && info.getHighVer() != null) {
                // The result of comparing the installed version with the highest version is stored
                // as text under update, together with the url, for other screens to read.
                int i = UpdateUtil.getInstance().compareVersion(UpdateUtil.getInstance().getVersionName(getContext()), info.getHighVer());
                SharedPreferencesUtil.getInstance(getContext()).putSP("update", i + "");
                SharedPreferencesUtil.getInstance(getContext()).putSP("highVersionsUrl", info.getHighVerUrl());
            }
        } else if (o instanceof NewProjectBean) {
            choose((NewProjectBean) o);
        } else if (o instanceof TopicBean) {
            chapters((TopicBean) o);
        } else if (o instanceof TopicCountinueBean) {
            TopicCountinueBean.DataBean c = ((TopicCountinueBean) o).getData();
            // A null entry hides the row. Otherwise the listener is replaced on each reply, so a
            // click opens the newest entry.
            countinue.setVisibility(c == null ? View.GONE : View.VISIBLE);
            if (c != null) {
                countinue.setText("继续刷题：" + c.getName() + "（第" + (c.getDo_at() + 1) + "题）");
                countinue.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), DoExActivity.class);
                    intent.putExtra("type", c.getType());
                    intent.putExtra("tq_id", c.getTq_id());
                    intent.putExtra("do_at", c.getDo_at());
                    // s_type "[-1]", t_dotype 1 and style 1 are fixed for every continue; only
                    // type, tq_id and do_at change between entries.
                    intent.putExtra("s_type", "[-1]");
                    intent.putExtra("t_dotype", 1);
                    intent.putExtra("style", 1);
                    startActivity(intent);
                });
            }
        } else if (o instanceof StatisticsBean) {
            StatisticsBean.DataBean s = ((StatisticsBean) o).getData();
            // Null data leaves the previous statistics text unchanged.
            if (s != null) {
                stat.setText("已做" + s.getDo_num() + "题  答对" + s.getRight_num() + "题  坚持" + s.getDay_num() + "天");
            }
        }
    }

    /** Keeps the stored subject if it is still offered, else takes the first one. */
    private void choose(NewProjectBean bean) {
        // An error or missing data keeps the previous subject and its views and only shows msg.
        if (bean.getErr() != 0 || bean.getData() == null) {
            ToastUtil.showText(getContext(), bean.getMsg());
            return;
        }
        String stored = SharedPreferencesUtil.getInstance(getContext()).getSP("new_sid");
        NewProjectBean.DataBean firstP = null;
        NewProjectBean.DataBean.SListBean first = null;
        // Takes the very first subject, then lets a later one replace it only when its id equals
        // the stored one. With subjects 5, 8 and 9 and stored "8", the result is 8; with stored
        // "3", it stays 5. If an id repeats, the last match wins.
        for (NewProjectBean.DataBean p : bean.getData()) {
            // A project with no s_list counts as having no subjects instead of throwing.
            for (NewProjectBean.DataBean.SListBean s : p.getS_list() == null ? new ArrayList<NewProjectBean.DataBean.SListBean>() : p.getS_list()) {
                if (first == null || stored.equals(s.getS_id() + "")) {
                    firstP = p;
                    first = s;
                }
            }
        }
        // No project has any subject, so no subject request is made and sid keeps its earlier
        // value.
        if (first == null) {
            project.setText("暂无项目");
            return;
        }
        sid = first.getS_id() + "";
        sName = first.getS_name();
        // Saving both lets the next resume, and other screens, find the same subject; new_pid
        // records the project that holds it.
        SharedPreferencesUtil.getInstance(getContext()).putSP("new_sid", sid);
        SharedPreferencesUtil.getInstance(getContext()).putSP("new_pid", firstP.getP_id() + "");
        project.setText(firstP.getP_name() + " · " + sName);
        // The subject requests start only here, once sid is known.
        loadSubject();
    }

    private void chapters(TopicBean bean) {
        if (bean.getErr() != 0 || bean.getData() == null) {
            ToastUtil.showText(getContext(), bean.getMsg());
            return;
        }
        // Two lists filled in the same order as bean.getData(), so a row's position indexes all
        // three.
        List<String> names = new ArrayList<>(), infos = new ArrayList<>();
        for (TopicBean.DataBean c : bean.getData()) {
            names.add(c.getName());
            infos.add("已做" + c.getDo_num() + "/" + c.getNum() + "题");
        }
        // A new adapter replaces the old one on each load. Its click reads from this same bean, so
        // a click always matches the rows on screen.
        list.setAdapter(new TopicRowAdapter(getContext(), names, infos, (view, position) -> {
            TopicBean.DataBean c = bean.getData().get(position);
            Intent intent = new Intent(getContext(), ChapterPracticeActivity.class);
            intent.putExtra("n_id", c.getId());
            intent.putExtra("n_name", c.getName());
            intent.putExtra("is_do", c.getIs_do());
            startActivity(intent);
        }));
    }

    @Override
    public void onFaile(String msg) {
        // Runs for any failed request, not just the project list, so the retry view can appear
        // while other parts loaded. empty is null until initView runs.
        if (empty != null) {
            empty.setText("数据加载失败，点击重试");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
