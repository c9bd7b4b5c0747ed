/*
 * Fills in QuestionPageAdapter's hooks for wrong-answer rows. Each row shows the title and the
 * type name, and further pages come from BankCollPresenter.getErrList. An answer counts as a page
 * only when it is a TopicWrongBankBean with err 0.
 */
package io.students.langrui.adapter;

import android.content.Context;

import io.students.langrui.bean.topic.TopicWrongBankBean;
import io.students.langrui.presenter.question.BankCollPresenter;

import java.util.HashMap;
import java.util.List;

/** The wrongly answered questions of a subject. */
public class NewWrongAdapter extends QuestionPageAdapter<TopicWrongBankBean.DataBean> {

    public NewWrongAdapter(Context context, String sid, List<TopicWrongBankBean.DataBean> list, int total) {
        super(context, sid, list, total);
    }

    @Override
    protected String title(TopicWrongBankBean.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String type(TopicWrongBankBean.DataBean item) {
        return item.getType_name();
    }

    @Override
    protected void load(HashMap<String, Object> head, HashMap<String, Object> data) {
        new BankCollPresenter(this).getErrList(head, data);
    }

    @Override
    protected List<TopicWrongBankBean.DataBean> rows(Object o) {
        // Any other answer, or a non-zero err, returns null. The base class treats null as no
        // page: it clears its loading flag without advancing the page.
        return o instanceof TopicWrongBankBean && ((TopicWrongBankBean) o).getErr() == 0 ? ((TopicWrongBankBean) o).getData() : null;
    }
}
