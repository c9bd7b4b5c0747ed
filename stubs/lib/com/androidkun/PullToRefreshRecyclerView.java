// Stand-in for com.androidkun.PullToRefreshRecyclerView (the modified copy the app used, with
// loadMoreEnd() and onLoadMoare()), written for this project, with only the members the app calls
// (activity/doexeces/TopicDoRecodeActivity). A RecyclerView that shows the added footer views
// after the adapter's items, calls onRefresh() when pulled down at the top (if enabled) and
// onLoadMore() when it settles at its end (if enabled and not ended) or when onLoadMoare() is
// called. One load runs at a time: the next starts after setLoadMoreComplete() or loadMoreEnd().
package com.androidkun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.callback.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshRecyclerView extends RecyclerView {
    private static final int FOOTER_TYPE = Integer.MIN_VALUE; // + the footer's index
    private final List<View> footers = new ArrayList<>();
    private PullToRefreshListener listener;
    private FooterAdapter wrapper;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, loading, ended;
    private float downY;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** Starts loading more now, unless a load is already running. */
    public void onLoadMoare() {
        if (loading || listener == null) return;
        loading = true;
        listener.onLoadMore();
    }

    /** The running load is done. */
    public void setLoadMoreComplete() {
        loading = false;
    }

    /** No more to load: reaching the end no longer loads more (until the next refresh). */
    public void loadMoreEnd() {
        loading = false;
        ended = true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.inner.unregisterAdapterDataObserver(wrapper.observer);
        wrapper = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !ended && !canScrollVertically(1)) {
            onLoadMoare();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled
                && listener != null && !canScrollVertically(-1)
                && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            ended = false;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    /** The app's adapter followed by the footer views. */
    private final class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
            @Override public void onItemRangeMoved(int from, int to, int count) {
                if (count == 1) notifyItemMoved(from, to); else notifyDataSetChanged();
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int items = inner.getItemCount();
            return position < items ? inner.getItemViewType(position) : FOOTER_TYPE + position - items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int index = viewType - FOOTER_TYPE;
            if (index < 0 || index >= footers.size()) return inner.onCreateViewHolder(parent, viewType);
            View footer = footers.get(index);
            if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
            if (footer.getLayoutParams() == null) {
                footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(footer) { };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position, payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
        }
    }
}
