package io.students.langrui.activity.doexeces;

import android.content.Intent;

/**
 * The practice a screen starts (extras type, tq_id, s_type, is_do, t_dotype, do_at, ...). No
 * request serves its questions, so it shows what was asked for.
 */
public class DoExActivity extends TopicListActivity {

    @Override
    protected void InitializationData() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        String[] names = {"练习", "历年真题", "章节练习", "模拟考试"};
        title.setText((type >= 0 && type < names.length ? names[type] : names[0])
                + (intent.getIntExtra("t_dotype", 1) == 4 ? " · 查看解析" : " · 做题"));
        String[] done = {"不限", "已学", "未学"};
        int is_do = intent.getIntExtra("is_do", 0);
        show(null, "试卷/章节编号：" + intent.getIntExtra("tq_id", 0)
                + "\n题型：" + ("[-1]".equals(intent.getStringExtra("s_type")) ? "不限" : intent.getStringExtra("s_type"))
                + "\n状态：" + (is_do >= 0 && is_do < done.length ? done[is_do] : done[0])
                + "\n从第" + (intent.getIntExtra("do_at", 0) + 1) + "题开始");
    }

    @Override
    public void onScuess(Object o) {
    }
}
