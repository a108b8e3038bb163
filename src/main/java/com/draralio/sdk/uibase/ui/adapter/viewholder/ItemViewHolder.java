package com.draralio.sdk.uibase.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the holder for one data type T of a MultiAdapter.
 */
public abstract class ItemViewHolder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Keep T first: MultiAdapter matches items against the first type argument only.
     */
    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T t);
}
