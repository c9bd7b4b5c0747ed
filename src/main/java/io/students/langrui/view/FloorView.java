/*
 * Lists the follow-up questions under one question and posts new ones. setData stores the question
 * id, the full list and a completion callback, and shows at most two items until the "全部" view is
 * tapped; that tap hands the whole list to the adapter and hides the view. send posts the input
 * text with the stored token through MyAskQuestionPresenter, with this view as the callback
 * target, and onScuess clears the box and runs the callback when the server reports no error.
 */
package io.students.langrui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.adapter.mine.CommentItemsAdpater;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.my.CommLinkInfoBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyAskQuestionPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** The follow-ups of a question (two shown until "全部" is tapped) and a box to ask one more. */
public class FloorView extends LinearLayout implements Contract.BaseView {

    private final CommentItemsAdpater adapter;
    private final EditText input;
    /**
     * Kept whole by setData so the show-all tap can pass every item, not just the two in view.
     */
    private List<CommLinkInfoBean.CommentBean.SonBean> floors;
    private int questionId;
    private Runnable onSent;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.floor_view, this);
        RecyclerView list = findViewById(R.id.floor_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentItemsAdpater(context);
        list.setAdapter(adapter);
        input = findViewById(R.id.floor_input);
        findViewById(R.id.floor_all).setOnClickListener(v -> {
            adapter.setOpenList(floors);
            v.setVisibility(GONE);
        });
        findViewById(R.id.floor_send).setOnClickListener(v -> send());
        // Registered with empty methods, so taps on items do nothing here.
        adapter.setOnItemClickListener(new CommentItemsAdpater.OnItemClickListener() {
            @Override
            public void onItemClickAll() {
            }

            @Override
            public void onItemPick() {
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /** Shows the follow-ups of the question; onSent runs after a follow-up was accepted. */
    public void setData(int questionId, List<CommLinkInfoBean.CommentBean.SonBean> floors, Runnable onSent) {
        this.questionId = questionId;
        this.floors = floors;
        this.onSent = onSent;
        // With three or more items, e.g. five, only items 0 and 1 go to the adapter and the
        // show-all view appears; with two or fewer, or null, the list goes as given and that view
        // is hidden.
        boolean more = floors != null && floors.size() > 2;
        adapter.setHideList(more ? floors.subList(0, 2) : floors);
        findViewById(R.id.floor_all).setVisibility(more ? VISIBLE : GONE);
    }

    private void send() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showText(getContext(), "请输入追问内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", questionId);
        params.put("content", content);
        HashMap<String, Object> heads = new HashMap<>();
        // The saved token, or "" when none is stored, is sent as the Authorization header.
        heads.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        new MyAskQuestionPresenter(this).quest_again(params, heads);
    }

    @Override
    public void onScuess(Object o) {
        // Expects the presenter to deliver a RegistBean; err 0 means the follow-up was accepted,
        // while any other code only shows the server's message and keeps the typed text.
        RegistBean bean = (RegistBean) o;
        ToastUtil.showText(getContext(), bean.getMsg());
        if (bean.getErr() == 0) {
            input.setText("");
            if (onSent != null) {
                onSent.run();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(getContext(), msg);
    }
}
