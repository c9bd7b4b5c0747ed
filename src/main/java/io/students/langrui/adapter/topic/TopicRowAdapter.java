/*
 * Shows rows in item_topic_row using NewRecodeAdapter's Holder and pairs names and infos by index.
 * The row count comes from names, so infos needs at least as many entries. Taps go to the optional
 * listener given at construction.
 */
package io.students.langrui.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;
import io.students.langrui.adapter.NewRecodeAdapter;

import java.util.List;

/** Rows of a name and a line of detail (pairs in names/infos); a tap reports the position. */
public class TopicRowAdapter extends RecyclerView.Adapter<NewRecodeAdapter.Holder> {
    private final Context context;
    /**
     * Parallel lists: index i of each list forms row i.
     */
    private final List<String> names, infos;
    private final NewRecodeAdapter.OnItemClickListener listener;

    public TopicRowAdapter(Context context, List<String> names, List<String> infos, NewRecodeAdapter.OnItemClickListener listener) {
        this.context = context;
        this.names = names;
        this.infos = infos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NewRecodeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewRecodeAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewRecodeAdapter.Holder holder, int position) {
        holder.name.setText(names.get(position));
        holder.info.setText(infos.get(position));
        // A null listener leaves every row without a click handler.
        if (listener != null) {
            // Captures the bind-time position, so the reported index matches the lists as they
            // were when the row was bound.
            holder.itemView.setOnClickListener(v -> listener.OnItemClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
