/*
 * Shows a chapter's practice setup screen with a fixed three-option study-status grid and a grid
 * of question types fetched for the chapter, then starts DoExActivity with the chosen values.
 * InitializationData reads the chapter id and title from the launching intent and calls getData.
 * The reply lands in onScuess, which builds the type grid, or in onFaile, which swaps the question
 * area for a retry panel. The status listener and the submit branch share selectedStatus and
 * is_do. Submit reads the type grid's selection only once a response has built newTypeAdapter.
 */
package io.students.langrui.activity.doexeces;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.students.langrui.R;
import io.students.langrui.adapter.NewTypeAdapter;
import io.students.langrui.adapter.QuestionTypeAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.topic.TopicChapterBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.question.ChapterPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.OtherUtils;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.essentials.StringUtils;

/**
 * 章节练习
 */
public class ChapterPracticeActivity extends BaseActivity implements Contract.BaseView {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.type_re)
    RecyclerView typeRe;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    private QuestionTypeAdapter questionTypeAdapter;
    private NewTypeAdapter newTypeAdapter;
    private String selectedStatus;
    /**
     * Status code passed to DoExActivity: 0 for 不限, 1 for 已学, 2 for 未学. It is first loaded from
     * the intent, but a status tap or the submit fallback overwrites it before it is sent.
     */
    private int is_do;
    private int n_id;
    /**
     * Backing list for NewTypeAdapter; onScuess puts a 不限 entry with s_type_re -1 ahead of the
     * server's types.
     */
    private List<TopicChapterBean.DataBean> list;
    @BindView(R.id.lin_ques)
    LinearLayout linQues;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    protected void iView() {
        netLin.setVisibility(View.GONE);
        // The order of these labels must match the index passed to setDefSelect below and the
        // label-to-is_do mapping in the listener.
        final List<String> options = new ArrayList<>();
        options.add("不限");
        options.add("已学");
        options.add("未学");
        questionTypeAdapter = new QuestionTypeAdapter(ChapterPracticeActivity.this, options);
        recycleview.setLayoutManager(new GridLayoutManager(ChapterPracticeActivity.this, 3));
        recycleview.setAdapter(questionTypeAdapter);
        // Highlights "未学" (index 2) at start. selectedStatus stays null until the user taps an
        // option, and submit then falls back to the same "未学" / is_do 2 pair.
        questionTypeAdapter.setDefSelect(2);
        questionTypeAdapter.setOnItemListener(new QuestionTypeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, String opt) {
                questionTypeAdapter.setDefSelect(position);
                selectedStatus = options.get(position);
                if (selectedStatus.equals("不限")) {
                    is_do = 0;
                } else if (selectedStatus.equals("已学")) {
                    is_do = 1;
                } else if (selectedStatus.equals("未学")) {
                    is_do = 2;
                }
            }
        });
    }

    @Override
    protected void InitializationData() {
        list = new ArrayList<>();
        Intent intent = getIntent();
        //章节id
        n_id = intent.getIntExtra("n_id", 0);
        //是否已做
        is_do = intent.getIntExtra("is_do", 0);
        //标题
        String n_name = intent.getStringExtra("n_name");
        toolbarTitle.setText(n_name);

        getData();

    }

    /**
     * Sends the chapter id as tq_id with the stored token as the Authorization header. The
     * presenter gets this activity as its Contract.BaseView, so the outcome arrives in onScuess or
     * onFaile. The retry button calls this again.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(ChapterPracticeActivity.this).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", token);
        HashMap<String, Object> data = new HashMap<>();
        data.put("tq_id", n_id);
        new ChapterPresenter(ChapterPracticeActivity.this).getData(map, data);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick({R.id.im_back, R.id.submit, R.id.retry})
    public void onViewClicked(View view) {
        // Any click for which OtherUtils.isFastClick() returns false is dropped here, on top of
        // the binding's debouncing listener.
        if (!OtherUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.im_back://返回
                finish();
                break;
            case R.id.submit://提交
                List<String> topic = new ArrayList<>();

                // Before any response newTypeAdapter is null, so topic stays empty and s_type is
                // sent as "[]".
                if (newTypeAdapter != null) {
                    // This local list shadows the field and holds only the adapter's selected
                    // entries.
                    List<TopicChapterBean.DataBean> list = newTypeAdapter.getSelect();
                    for (int i = 0; i < list.size(); i++) {
                        topic.add(list.get(i).getS_type_re() + "");
                    }

                }
                // Example: selected entries with s_type_re 3 and 5 give "[3,5]"; choosing only the
                // 不限 entry gives "[-1]".
                String str = "[" + StringUtils.join(topic, ",") + "]";
                if (TextUtils.isEmpty(selectedStatus)) {
                    selectedStatus = "未学";
                    is_do = 2;
                }
                Intent intent = new Intent(ChapterPracticeActivity.this, DoExActivity.class);
                intent.putExtra("s_type", str);
                intent.putExtra("is_do", is_do);
                intent.putExtra("type", 2);
                intent.putExtra("tq_id", n_id);
                intent.putExtra("t_dotype", 1);
                intent.putExtra("tag", 1);
                intent.putExtra("do_at", 0);
                intent.putExtra("style", 1);
                intent.putExtra("h_type", 4);
                startActivity(intent);
                // Finishing here means backing out of DoExActivity does not return to this setup
                // screen.
                finish();
                break;
            case R.id.retry:
                showLoading();
                getData();
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof TopicChapterBean) {
            TopicChapterBean topicChapterBean = (TopicChapterBean) o;
            int err = topicChapterBean.getErr();
            String msg = topicChapterBean.getMsg();
            // typeRe is set to null when the binding's unbind() runs, so a reply that arrives
            // afterwards returns before touching any view.
            if (typeRe == null) {
                return;
            }
            if (err == 0) {
                linQues.setVisibility(View.VISIBLE);
                netLin.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                List<TopicChapterBean.DataBean> data = topicChapterBean.getData();
                // Built once for each reply, so the grid always offers 不限 first.
                TopicChapterBean.DataBean dataBean = new TopicChapterBean.DataBean();
                dataBean.setName("不限");
                dataBean.setS_type_re(-1);
                list.add(dataBean);
                list.addAll(data);
                if (list != null && list.size() > 0) {
                    newTypeAdapter = new NewTypeAdapter(ChapterPracticeActivity.this, list);
                    typeRe.setLayoutManager(new GridLayoutManager(ChapterPracticeActivity.this, 3));
                    typeRe.setAdapter(newTypeAdapter);
                }
            } else {
                // On a non-zero err the server message is toasted and the grid offers only 不限. The
                // question area, submit button and retry panel keep whatever visibility they had.
                ToastUtil.showText(ChapterPracticeActivity.this, msg);
                TopicChapterBean.DataBean dataBean = new TopicChapterBean.DataBean();
                dataBean.setName("不限");
                dataBean.setS_type_re(-1);
                list.add(dataBean);
                newTypeAdapter = new NewTypeAdapter(ChapterPracticeActivity.this, list);
                typeRe.setLayoutManager(new GridLayoutManager(ChapterPracticeActivity.this, 3));
                typeRe.setAdapter(newTypeAdapter);
            }

        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // Same guard as in onScuess: after unbind() the bound views are null.
        if (retry == null) {
            return;
        }
        // The message and image depend on connectivity at the moment of failure, separating a lost
        // connection from a server-side failure.
        if (!NetUtil.isNetworkAvailable(ChapterPracticeActivity.this)) {
            //没有网络
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            //加载失败
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        // Shows the retry panel and hides the question area and submit button until a later
        // successful reply reverses this.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        linQues.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
    }
}
