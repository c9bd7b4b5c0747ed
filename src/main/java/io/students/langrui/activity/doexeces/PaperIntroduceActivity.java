/*
 * Shows how many questions of each type a paper holds, loaded through BankIntrucesPresenter for
 * the tq_id extra. Its button opens DoExActivity on that paper and stays hidden unless the counts
 * add up to more than zero.
 */
package io.students.langrui.activity.doexeces;

import android.content.Intent;
import android.view.View;

import io.students.langrui.adapter.topic.TopicRowAdapter;
import io.students.langrui.bean.IntroduceBean;
import io.students.langrui.presenter.question.BankIntrucesPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A paper's introduction: its questions by type, and the button that starts it. */
public class PaperIntroduceActivity extends TopicListActivity {
    private int tq_id;

    @Override
    protected void InitializationData() {
        tq_id = getIntent().getIntExtra("tq_id", 0);
        title.setText(getIntent().getStringExtra("name"));
        action.setText("开始做题");
        // With these extras DoExActivity titles itself 历年真题 · 做题 (type 1, t_dotype 1). It shows 不限
        // for both type and state (s_type [-1], is_do 0) and starts at question 1 (do_at 0).
        action.setOnClickListener(v -> {
            Intent intent = new Intent(this, DoExActivity.class);
            intent.putExtra("s_type", "[-1]");
            intent.putExtra("is_do", 0);
            intent.putExtra("type", 1);
            intent.putExtra("tq_id", tq_id);
            intent.putExtra("t_dotype", 1);
            intent.putExtra("tag", 1);
            intent.putExtra("do_at", 0);
            intent.putExtra("style", 1);
            intent.putExtra("h_type", 4);
            startActivity(intent);
        });
        HashMap<String, Object> data = new HashMap<>();
        data.put("tq_id", tq_id);
        showLoading();
        new BankIntrucesPresenter(this).getData(token(), data);
    }

    @Override
    public void onScuess(Object o) {
        IntroduceBean bean = (IntroduceBean) o;
        if (bean.getErr() != 0 || bean.getData() == null) {
            show(null, bean.getMsg());
            return;
        }
        List<String> names = new ArrayList<>(), infos = new ArrayList<>();
        int sum = 0;
        for (IntroduceBean.DataBean t : bean.getData()) {
            names.add(t.getName());
            infos.add(t.getNum() + "题");
            sum += t.getNum();
        }
        show(new TopicRowAdapter(this, names, infos, null), null);
        // For example, counts 10 and 5 give a sum of 15 and show the button. A paper whose types
        // all count 0 hides it.
        action.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
    }
}
