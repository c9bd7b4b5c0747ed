/*
 * Shows each string of the list as one item_feed_tag view, whose root must be a TextView because
 * binding casts itemView to it directly.
 */
package io.students.langrui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.langrui.R;

/** The kinds of one feedback, one tag each. */
public class NewFeedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; changes to the list show only after the caller notifies the adapter.
     */
    private final Context mContext;
    private final List<String> list;

    public NewFeedItemAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because the root view is the only view that is bound.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feed_tag, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
