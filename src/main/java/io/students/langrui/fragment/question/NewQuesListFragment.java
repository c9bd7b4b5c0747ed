/*
 * Shows the user's submitted questions together with their answers and follow-ups. getData sends
 * the stored token to MyAskQuestionPresenter.getquesList. It runs once in initData and again each
 * time the fragment is un-hidden. onScuess builds a new inline adapter over the returned list.
 * Each row's FloorView gets the question id, its follow-ups and a callback that reloads the whole
 * list through getData.
 */
package io.students.langrui.fragment.question;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseFragment;
import io.students.langrui.bean.QuestListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyAskQuestionPresenter;
import io.students.langrui.util.DateUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import io.students.langrui.view.FloorView;

/** My questions (blem/qlist) with their answers and follow-ups. */
public class NewQuesListFragment extends BaseFragment implements Contract.BaseView {

    private RecyclerView list;
    private TextView empty;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_question_list;
    }

    @Override
    protected void initView(View view) {
        list = view.findViewById(R.id.ques_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        empty = view.findViewById(R.id.ques_empty);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * A fresh presenter is made for each load. The parameter map is empty, so only the
     * Authorization header is sent.
     */
    private void getData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        new MyAskQuestionPresenter(this).getquesList(head, new HashMap<>());
    }

    @Override
    public void onScuess(Object o) {
        // Results of any other type, or results that arrive before initView has set the list, are
        // ignored.
        if (list == null || !(o instanceof QuestListBean)) {
            return;
        }
        QuestListBean bean = (QuestListBean) o;
        // A non-zero err shows the server message and keeps whatever list is already displayed.
        if (bean.getErr() != 0) {
            ToastUtil.showText(getContext(), bean.getMsg());
            return;
        }
        List<QuestListBean.DataBean> data = bean.getData();
        boolean none = data == null || data.isEmpty();
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        // When there are no questions, the empty view is shown and the previous adapter, if any,
        // is kept.
        if (none) {
            return;
        }
        // A new adapter is built for each load and reads straight from this response's data list.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps each
                // inflated item_question row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_question, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row shows the project name followed by the formatted add time, the question
                // content, and either a waiting label or the prefixed answer when the answer text
                // is empty or not.
                QuestListBean.DataBean q = data.get(position);
                View v = holder.itemView;
                ((TextView) v.findViewById(R.id.ques_project)).setText(q.getP_name() + "  " + DateUtil.getStringTimes(q.getAdd_at()));
                ((TextView) v.findViewById(R.id.ques_content)).setText(q.getContent());
                ((TextView) v.findViewById(R.id.ques_answer)).setText(TextUtils.isEmpty(q.getAnswer()) ? "等待老师解答" : "老师解答：" + q.getAnswer());
                ((FloorView) v.findViewById(R.id.ques_floor)).setData(q.getId(), q.getAgain(), () -> getData());
            }

            @Override
            public int getItemCount() {
                // The row count is fixed to the list captured when this adapter was built.
                return data.size();
            }
        });
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(getContext(), msg);
    }
}
