/*
 * Wraps another adapter and puts header views in front of its items by offsetting positions.
 * Headers get view types counted up from Integer.MIN_VALUE. Every other position passes through to
 * the wrapped adapter with the header count subtracted.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views before the wrapped adapter's items: header i is at position i and item j at
 * headers + j.
 */
public class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type MIN_VALUE + i; with two headers those are MIN_VALUE and MIN_VALUE +
     * 1.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The int subtraction wraps around. For an inner view type of 0 it gives MIN_VALUE, which
        // is negative, so the range check sends it to the wrapped adapter. Header types give 0 up
        // to headers.size() - 1.
        int header = viewType - TYPE_HEADER;
        if (header >= 0 && header < headers.size()) {
            View view = headers.get(header);
            // Views without layout params get full-width, content-height params; params already
            // set are kept.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind. Item rows are bound at their index in the wrapped
        // adapter; for example, position 3 with 2 headers binds item 1.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
