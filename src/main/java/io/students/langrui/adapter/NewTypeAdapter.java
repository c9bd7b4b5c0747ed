/*
 * Keeps a multi-choice selection over the chapter entries in select, seeded with the first entry.
 * It draws with QuestionTypeAdapter's option holder and layout. Each tap edits select by one of
 * three rules and then redraws all rows. Callers read the result through getSelect, which returns
 * the live list rather than a snapshot.
 */
package io.students.langrui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.bean.topic.TopicChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The question types to practise, several at a time. The first entry ("不限", all types) is
 * selected at start and excludes the others.
 */
public class NewTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.Holder> {
    private final Context context;
    private final List<TopicChapterBean.DataBean> list;
    private final List<TopicChapterBean.DataBean> select = new ArrayList<>();

    public NewTypeAdapter(Context context, List<TopicChapterBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // An empty list leaves nothing selected; list.get(0) would throw on it.
        if (!list.isEmpty()) {
            select.add(list.get(0));
        }
    }

    public List<TopicChapterBean.DataBean> getSelect() {
        return select;
    }

    @NonNull
    @Override
    public QuestionTypeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionTypeAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionTypeAdapter.Holder holder, int position) {
        TopicChapterBean.DataBean bean = list.get(position);
        holder.option.setText(bean.getName());
        holder.option.setSelected(select.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            TopicChapterBean.DataBean all = list.get(0);
            // Trace with entries A (first), B and C. Start with [A]. Tapping B gives [B], then
            // tapping C gives [B, C], then tapping A gives [A]. Tapping an entry that is already
            // selected removes it, so the selection can become empty.
            if (select.contains(bean)) {
                select.remove(bean);
            } else if (bean == all) {
                select.clear();
                select.add(bean);
            } else {
                select.remove(all);
                select.add(bean);
            }
            // The whole list is refreshed because one tap can change the selected state of several
            // rows at once.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
