/*
 * Wraps another adapter, adds one footer row that shows the load-more view, and drives paging from
 * it. Each bind near the end of the list asks the listener two things: is there any data, and does
 * more remain. It then sets the footer state through load. When more remains, it also asks for the
 * next page.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the load-more footer after the wrapped adapter's items. Binding a position within
 * preLoadNum of the footer asks the listener for the next page.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();

        boolean hasMoreData();

        boolean noData();

        /**
         * @param state 1 loading, 2 no more data, 3 hide the footer
         */
        void load(int state);
    }

    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter inner;
    private final LoadMoreView loadMoreView;
    private int preLoadNum;
    private OnLoadMoreListener listener;

    public LoadMoreAdapter(RecyclerView.Adapter adapter, LoadMoreView loadMoreView) {
        this.inner = adapter;
        this.loadMoreView = loadMoreView;
    }

    public void setPreLoadNum(int preLoadNum) {
        this.preLoadNum = preLoadNum;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is always one row more than the wrapped adapter has. When the wrapped adapter is
        // empty, the footer sits at position 0.
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position equals the inner count, so for example with 10 items position 10 is
        // the footer and 0 to 9 pass through.
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The layout params are reset each time a footer holder is created, making the footer
            // full width and content height.
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
        // The threshold is row count minus one minus preLoadNum. With 10 items and preLoadNum 2
        // there are 11 rows, so binding position 8, 9 or 10 runs the check; with the default of 0
        // only the footer does. Each bind in that range runs the check again.
        if (listener != null && position >= getItemCount() - 1 - preLoadNum) {
            if (listener.noData()) {
                // nothing loaded yet: the first page is not a load-more
                listener.load(3);
            } else if (listener.hasMoreData()) {
                // The footer switches to loading before the request, so it shows while the next
                // page loads.
                listener.load(1);
                listener.onLoadMoreRequested();
            } else {
                // Data exists but none remains, so the footer shows the no-more-data state.
                listener.load(2);
            }
        }
    }
}
