/*
 * Lazily gets the running Application by calling ActivityThread.currentApplication through
 * reflection and caches it for later calls; a failed lookup throws IllegalStateException.
 */
package com.draralio.sdk.common.util;

import android.app.Application;

/** The running Application, read from the platform's ActivityThread. */
public class BaseApp {
    private static Application app;

    public static Application get() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return app;
    }
}
