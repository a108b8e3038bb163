/*
 * Schedules Runnables on a main-thread Handler and returns a Job that can cancel them. One-shot
 * tasks go through executeDelay, while executeTime reposts its own wrapper after each run.
 */
package com.draralio.sdk.common.executor.handler;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.executor.Dispatcher;

/** Posts tasks to the dispatcher's thread: once, after a delay, or repeating. */
public class YLCoroutineScope {
    public static final YLCoroutineScope instance = new YLCoroutineScope();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Every Dispatcher value maps to the main-thread handler.
     */
    private Handler handler(Dispatcher dispatcher) {
        return main;
    }

    public Job execute(Dispatcher dispatcher, Runnable task) {
        return executeDelay(dispatcher, task, 0);
    }

    public Job executeDelay(Dispatcher dispatcher, final Runnable task, long delay) {
        final Handler h = handler(dispatcher);
        // The one-element array lets the wrapper Runnable read the Job, which is created after the
        // wrapper.
        final Job[] job = new Job[1];
        job[0] = new Job(h, new Runnable() {
            @Override
            public void run() {
                if (!job[0].cancelled) {
                    task.run();
                }
            }
        });
        h.postDelayed(job[0].runnable, delay);
        return job[0];
    }

    /** Runs the task every period ms, the first time after one period. */
    public Job executeTime(Dispatcher dispatcher, final Runnable task, final long period) {
        final Handler h = handler(dispatcher);
        final Job[] job = new Job[1];
        job[0] = new Job(h, new Runnable() {
            @Override
            public void run() {
                if (!job[0].cancelled) {
                    task.run();
                    // Checked again after the task, so a cancel made inside the task stops the
                    // next repeat.
                    if (!job[0].cancelled) {
                        h.postDelayed(this, period);
                    }
                }
            }
        });
        // Example: with period 1000 the runs come at about 1 s, 2 s and 3 s, but each next post is
        // made only after the task returns, so the task's run time adds to the gap.
        h.postDelayed(job[0].runnable, period);
        return job[0];
    }
}
