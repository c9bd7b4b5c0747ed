/*
 * Plugs collected questions into QuestionPageAdapter by supplying how to read a question's title
 * and type, how to request a page through BankCollPresenter, and how to pull the rows out of an
 * answer.
 */
package io.students.langrui.adapter.topic;

import android.content.Context;

import io.students.langrui.adapter.QuestionPageAdapter;
import io.students.langrui.bean.topic.TopicCollBankBean;
import io.students.langrui.presenter.question.BankCollPresenter;

import java.util.HashMap;
import java.util.List;

/** The collected questions of a subject. */
public class TopicDoCollAdapter extends QuestionPageAdapter<TopicCollBankBean.DataBean> {

    public TopicDoCollAdapter(Context context, String sid, List<TopicCollBankBean.DataBean> list, int total) {
        super(context, sid, list, total);
    }

    @Override
    protected String title(TopicCollBankBean.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String type(TopicCollBankBean.DataBean item) {
        return item.getType_name();
    }

    @Override
    protected void load(HashMap<String, Object> head, HashMap<String, Object> data) {
        // Creates a new BankCollPresenter with this adapter for each load and passes the base
        // class's header and query maps unchanged.
        new BankCollPresenter(this).getData(head, data);
    }

    @Override
    protected List<TopicCollBankBean.DataBean> rows(Object o) {
        // Returns null for an object of another type or a non-zero err, so an error answer yields
        // null rather than an empty list; a successful answer's list is returned as it is.
        return o instanceof TopicCollBankBean && ((TopicCollBankBean) o).getErr() == 0 ? ((TopicCollBankBean) o).getData() : null;
    }
}
