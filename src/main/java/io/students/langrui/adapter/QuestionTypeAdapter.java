/*
 * Draws each string as an option cell and marks at most one as selected, by index. Taps are
 * reported with their position and text to an optional listener. A tap does not move the mark; the
 * caller must call setDefSelect to do that. Its Holder is also used by NewTypeAdapter.
 */
package io.students.langrui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.langrui.R;

import java.util.List;

/** A grid of options of which one is selected (set by setDefSelect). */
public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.Holder> {
    private final Context context;
    private final List<String> list;
    /**
     * -1 marks nothing as selected, since no position equals it.
     */
    private int select = -1;
    private OnItemListener onItemListener;

    public interface OnItemListener {
        void onClick(View view, int status, String opt);
    }

    public QuestionTypeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws every row so that the old mark clears and the new one shows.
     */
    public void setDefSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.option.setText(list.get(position));
        holder.option.setSelected(position == select);
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                // The status argument carries the row position.
                onItemListener.onClick(v, position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private so that NewTypeAdapter in the same package can share the option cell.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView option;

        Holder(View view) {
            super(view);
            option = view.findViewById(R.id.option);
        }
    }
}
