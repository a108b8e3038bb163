/*
 * Formats a count of seconds as a clock string, and finds the name of a process from its pid.
 */
package com.draralio.sdk.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.Locale;

public class FSString {

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        // Example: 3725 gives h 1, m 2, s 5, printed as "1:02:05"; 65 gives "01:05", since minutes
        // are zero-padded too.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no running process has that pid or the list is unavailable; it returns the
        // platform's name for the calling process, not for pid.
        return Application.getProcessName();
    }
}
