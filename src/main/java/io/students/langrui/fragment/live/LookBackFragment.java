/*
 * Shows the replays of the open classes by reusing all of LiveFragment's loading, paging, day
 * grouping and panels. It changes only four things: the request it sends (LiveLookBack), the
 * empty-list text, and the adapter and sort order used for display. The day groups are sorted by
 * time in descending order, so the newest day comes first.
 */
package io.students.langrui.fragment.live;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.students.langrui.adapter.live.LangRuiOpenBackAdapter;
import io.students.langrui.bean.live.LiveStreamListBean;
import io.students.langrui.fragment.livestreaming.LiveFragment;
import io.students.langrui.presenter.live.LivePresenter;
import io.students.langrui.util.SortListUtil;

import java.util.List;

/**
 * 回看: the replays of the open classes (newclass/review), newest day first; the list, paging,
 * project ids and panels are those of LiveFragment (and its binding).
 */
public class LookBackFragment extends LiveFragment {
    /**
     * Created on the first call to show and refilled by setData afterwards; it is separate from
     * LiveFragment's own private adapter, which stays unused here.
     */
    private LangRuiOpenBackAdapter adapter;

    @Override
    protected LivePresenter presenter() {
        return new LivePresenter(this);
    }

    @Override
    protected void load(LivePresenter presenter, java.util.Map<String, Object> headers, java.util.Map<String, Object> params) {
        presenter.LiveLookBack(headers, params);
    }

    @Override
    protected String emptyText() {
        return "暂无回看哦～";
    }

    @Override
    protected void show(List<LiveStreamListBean> days) {
        // The "desc" order lists the newest day first, where LiveFragment lists days ascending.
        List<LiveStreamListBean> sorted = SortListUtil.sort(days, "time", "desc");
        if (adapter == null) {
            adapter = new LangRuiOpenBackAdapter(sorted, getActivity());
            courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            courseRecordRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(sorted);
        }
    }
}
