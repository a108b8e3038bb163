package com.draralio.sdk.common.util;

import android.util.Log;

/** SDK log: d only when DEBUG, e always. */
public class FSLogcat {
    /**
     * Read on every d call, so changing it takes effect from the next message on.
     */
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
