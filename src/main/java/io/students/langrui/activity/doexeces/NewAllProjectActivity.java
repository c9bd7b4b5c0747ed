/*
 * Lists the subjects of every project that the presenter's getFirst request returns, one row per
 * subject, and closes when a row is tapped. The tap stores that subject's id under new_sid and its
 * project's id under new_pid in shared preferences. onScuess builds three lists that line up by
 * position (names, infos, ids), which the row adapter and its click handler share. A subclass
 * narrows the rows by overriding bought() and can supply its own presenter.
 */
package io.students.langrui.activity.doexeces;

import io.students.langrui.adapter.topic.TopicRowAdapter;
import io.students.langrui.bean.NewProjectBean;
import io.students.langrui.presenter.question.BankQuestionPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 全部项目: every project's subjects; picking one makes it the question tab's subject. */
public class NewAllProjectActivity extends TopicListActivity {

    /**
     * A new presenter is created on each call.
     */
    protected BankQuestionPresenter presenter() {
        return new BankQuestionPresenter(this);
    }

    /** True for the bought projects only. */
    protected boolean bought() {
        return false;
    }

    @Override
    protected void InitializationData() {
        title.setText(bought() ? "已购项目" : "全部项目");
        showLoading();
        presenter().getFirst(token());
    }

    @Override
    public void onScuess(Object o) {
        if (!(o instanceof NewProjectBean)) {
            return;
        }
        NewProjectBean bean = (NewProjectBean) o;
        if (bean.getErr() != 0 || bean.getData() == null) {
            ToastUtil.showText(this, bean.getMsg());
            show(null, bean.getMsg());
            return;
        }
        List<String> names = new ArrayList<>(), infos = new ArrayList<>();
        List<String[]> ids = new ArrayList<>();
        for (NewProjectBean.DataBean p : bean.getData()) {
            // Read as (bought() && is_buy != 1) || s_list == null. A project without subjects is
            // always skipped; an unbought one is skipped only when bought() is true.
            if (bought() && p.getIs_buy() != 1 || p.getS_list() == null) {
                continue;
            }
            for (NewProjectBean.DataBean.SListBean s : p.getS_list()) {
                names.add(s.getS_name());
                infos.add(p.getP_name() + (p.getIs_buy() == 1 ? "  已购" : ""));
                ids.add(new String[]{s.getS_id() + "", p.getP_id() + ""});
            }
        }
        show(new TopicRowAdapter(this, names, infos, (view, position) -> {
            SharedPreferencesUtil.getInstance(this).putSP("new_sid", ids.get(position)[0]);
            SharedPreferencesUtil.getInstance(this).putSP("new_pid", ids.get(position)[1]);
            finish();
        }), names.isEmpty() ? "暂无项目" : null);
    }
}
