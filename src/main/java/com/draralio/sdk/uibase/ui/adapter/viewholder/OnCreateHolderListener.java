package com.draralio.sdk.uibase.ui.adapter.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the screen make and bind its own holders. A null holder or a false bind hands the
 * position back to the holder registered for the item's type.
 */
public interface OnCreateHolderListener {

    RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    boolean onBindHolder(int position, RecyclerView.ViewHolder holder, Object model);

    /**
     * Once the listener is set, this gives the view type for every position and replaces the
     * registered holder's index.
     */
    int getType(int position);
}
