package com.draralio.sdk.ui.little.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around the little-video pager; close() ends the refresh indicator.
 */
public class LittleRefreshLayout extends SwipeRefreshLayout {

    public LittleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only hides the spinner; whatever the refresh listener started keeps running.
     */
    public void close() {
        setRefreshing(false);
    }
}
