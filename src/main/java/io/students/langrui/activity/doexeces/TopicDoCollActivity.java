/*
 * Requests the first page of collected questions for the subject given by the sid extra. The
 * questions and their total go to TopicDoCollAdapter.
 */
package io.students.langrui.activity.doexeces;

import io.students.langrui.adapter.topic.TopicDoCollAdapter;
import io.students.langrui.bean.topic.TopicCollBankBean;
import io.students.langrui.presenter.question.BankCollPresenter;

import java.util.HashMap;

/** The questions collected in a subject (extras sid, s_name). */
public class TopicDoCollActivity extends TopicListActivity {
    private String sid;

    @Override
    protected void InitializationData() {
        sid = getIntent().getStringExtra("sid");
        title.setText(getIntent().getStringExtra("s_name"));
        HashMap<String, Object> data = new HashMap<>();
        data.put("sid", sid);
        data.put("page", 1);
        // The page size comes from the adapter's PNUM, so the request and the adapter agree on it.
        data.put("pnum", TopicDoCollAdapter.PNUM);
        showLoading();
        new BankCollPresenter(this).getData(token(), data);
    }

    @Override
    public void onScuess(Object o) {
        TopicCollBankBean bean = (TopicCollBankBean) o;
        if (bean.getErr() != 0) {
            show(null, bean.getMsg());
            return;
        }
        // An empty first page shows the hint text instead of the list, though the adapter is still
        // set.
        show(new TopicDoCollAdapter(this, sid, bean.getData(), bean.getTotal()), bean.getData().isEmpty() ? "您还没有收藏试题哦~" : null);
    }
}
