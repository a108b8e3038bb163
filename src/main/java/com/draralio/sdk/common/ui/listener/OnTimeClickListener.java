package com.draralio.sdk.common.ui.listener;

import android.view.View;

/** A click listener that drops clicks coming sooner than the interval after the last one. */
public abstract class OnTimeClickListener implements View.OnClickListener {
    private final long interval;
    /**
     * Starts at 0, so the first click passes.
     */
    private long last;

    public OnTimeClickListener() {
        this(500L);
    }

    public OnTimeClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // With 500 ms, clicks at t, t+300 and t+600 run the first and third; a dropped click does
        // not move last.
        if (now - last >= interval) {
            last = now;
            onTimeClick(v);
        }
    }

    public abstract void onTimeClick(View v);
}
