/*
 * Requests the first page of wrongly answered questions for the subject stored under new_sid
 * through BankCollPresenter.getErrList. The questions and the total count are shown in
 * NewWrongAdapter.
 */
package io.students.langrui.activity.doexeces;

import io.students.langrui.adapter.NewWrongAdapter;
import io.students.langrui.bean.topic.TopicWrongBankBean;
import io.students.langrui.presenter.question.BankCollPresenter;
import io.students.langrui.util.SharedPreferencesUtil;

import java.util.HashMap;

/** 错题本: the wrongly answered questions of the current subject. */
public class TopicWrongActivity extends TopicListActivity {
    private String sid;

    @Override
    protected void InitializationData() {
        // Kept in a field because the adapter built in onScuess also receives it.
        sid = SharedPreferencesUtil.getInstance(this).getSP("new_sid");
        title.setText("错题本");
        HashMap<String, Object> data = new HashMap<>();
        data.put("sid", sid);
        data.put("page", 1);
        data.put("pnum", NewWrongAdapter.PNUM);
        showLoading();
        new BankCollPresenter(this).getErrList(token(), data);
    }

    @Override
    public void onScuess(Object o) {
        TopicWrongBankBean bean = (TopicWrongBankBean) o;
        if (bean.getErr() != 0) {
            show(null, bean.getMsg());
            return;
        }
        // A non-zero err shows the server message, and an empty list shows the hint instead.
        show(new NewWrongAdapter(this, sid, bean.getData(), bean.getTotal()), bean.getData().isEmpty() ? "还没有错题哦~" : null);
    }
}
