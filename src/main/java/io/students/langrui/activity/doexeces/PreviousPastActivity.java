/*
 * Lists the past papers of the subject that NewAllProjectActivity stored under new_sid, with each
 * paper's total and done counts. Tapping a paper opens PaperIntroduceActivity with that paper's id
 * and name.
 */
package io.students.langrui.activity.doexeces;

import android.content.Intent;

import io.students.langrui.adapter.topic.TopicRowAdapter;
import io.students.langrui.bean.PreviousPastBean;
import io.students.langrui.presenter.question.BankPreviousPastPresenter;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 历年真题: the past papers of the current subject; a paper opens its introduction. */
public class PreviousPastActivity extends TopicListActivity {

    @Override
    protected void InitializationData() {
        title.setText("历年真题");
        HashMap<String, Object> data = new HashMap<>();
        data.put("sid", SharedPreferencesUtil.getInstance(this).getSP("new_sid"));
        data.put("type", 1);
        showLoading();
        new BankPreviousPastPresenter(this).getData(token(), data);
    }

    @Override
    public void onScuess(Object o) {
        PreviousPastBean bean = (PreviousPastBean) o;
        // An error code or missing data shows the server's message in place of the list.
        if (bean.getErr() != 0 || bean.getData() == null) {
            show(null, bean.getMsg());
            return;
        }
        List<String> names = new ArrayList<>(), infos = new ArrayList<>();
        for (PreviousPastBean.DataBean p : bean.getData()) {
            names.add(p.getName());
            // For num 20 and do_num 5 the row reads 共20题  已做5题.
            infos.add("共" + p.getNum() + "题  已做" + p.getDo_num() + "题");
        }
        // Rows are added in bean.getData() order and none are skipped, so a row position indexes
        // the same paper in the click handler.
        show(new TopicRowAdapter(this, names, infos, (view, position) -> {
            Intent intent = new Intent(this, PaperIntroduceActivity.class);
            intent.putExtra("tq_id", bean.getData().get(position).getId());
            intent.putExtra("name", bean.getData().get(position).getName());
            startActivity(intent);
        }), names.isEmpty() ? "暂无真题" : null);
    }
}
