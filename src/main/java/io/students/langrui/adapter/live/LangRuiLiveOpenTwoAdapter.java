package io.students.langrui.adapter.live;

import android.app.Activity;
import android.content.Context;

import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.presenter.live.LiveDirePresenter;

import java.util.List;

/** The open classes of one day: booking and entering a live as in LangRuiLiveTwoAdapter. */
public class LangRuiLiveOpenTwoAdapter extends LangRuiLiveTwoAdapter {

    public LangRuiLiveOpenTwoAdapter(List<LiveStreamBean.DataBean.ListBean> list, Context mContext, Activity activity) {
        super(list, mContext, activity);
    }

    @Override
    protected LiveDirePresenter presenter() {
        return new LiveDirePresenter(this);
    }
}
