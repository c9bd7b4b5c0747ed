/*
 * Holds the rows already loaded and asks for the next page when the last row is bound. It does so
 * only while fewer than total rows are present and no request is pending. Subclasses supply the
 * row text, the request and the parsing of an answer. The adapter itself is the BaseView passed to
 * their presenter, so onScuess and onFaile close each request, and only a page that parses
 * advances the page counter.
 */
package io.students.langrui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.presenter.Contract;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/** A subject's questions (title and type), a page at a time: the next page loads when the last row shows. */
public abstract class QuestionPageAdapter<T> extends RecyclerView.Adapter<NewRecodeAdapter.Holder> implements Contract.BaseView {
    /**
     * Rows per request, sent as pnum.
     */
    public static final int PNUM = 15;
    protected final Context context;
    private final String sid;
    private final List<T> list;
    private final int total;
    /**
     * Starts at 1, so the first request asks for page 2; the list passed in stands for page 1.
     */
    private int page = 1;
    /**
     * Stops duplicate requests while one is pending. Binding the last row again, for example on
     * scroll, sends nothing until onScuess or onFaile clears the flag.
     */
    private boolean loading;

    protected QuestionPageAdapter(Context context, String sid, List<T> list, int total) {
        this.context = context;
        this.sid = sid;
        this.list = list;
        this.total = total;
    }

    protected abstract String title(T item);

    protected abstract String type(T item);

    /** Asks for a page: head holds the token, data the subject and the page. */
    protected abstract void load(HashMap<String, Object> head, HashMap<String, Object> data);

    /** The rows of a page that arrived, or null when the answer is not one. */
    protected abstract List<T> rows(Object answer);

    @NonNull
    @Override
    public NewRecodeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewRecodeAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewRecodeAdapter.Holder holder, int position) {
        holder.name.setText(title(list.get(position)));
        holder.info.setText(type(list.get(position)));
        // Example with total 40 and 15 rows loaded. Binding row 14 requests page 2. Once 30 rows
        // are held, row 29 requests page 3. Once the list holds 40, list.size() < total fails and
        // no more requests go out.
        if (position == list.size() - 1 && list.size() < total && !loading) {
            loading = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
            HashMap<String, Object> data = new HashMap<>();
            data.put("sid", sid);
            data.put("page", page + 1);
            data.put("pnum", PNUM);
            load(map, data);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onScuess(Object o) {
        // Cleared first so that an answer that does not parse still unblocks later requests. page
        // advances only when rows came back, so after a bad answer the same page is asked for
        // again.
        loading = false;
        List<T> rows = rows(o);
        if (rows != null) {
            page++;
            list.addAll(rows);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFaile(String msg) {
        // The page stays unchanged, so the next bind of the last row asks for it again.
        loading = false;
        ToastUtil.showText(context, msg);
    }
}
