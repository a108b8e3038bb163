package com.draralio.sdk.common.executor.handler;

import android.os.Handler;

/** A scheduled task; cancel stops it (and its repeats). */
public class Job {
    private final Handler handler;
    final Runnable runnable;
    /**
     * Volatile, so a cancel from another thread is seen when the runnable runs.
     */
    volatile boolean cancelled;

    Job(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    public void cancel() {
        // The flag covers a run already dequeued; removeCallbacks drops a pending one.
        cancelled = true;
        handler.removeCallbacks(runnable);
    }
}
