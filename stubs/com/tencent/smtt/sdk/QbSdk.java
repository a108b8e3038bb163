// Stand-in for Tencent X5 (com.tencent.smtt): the core loader. This stand-in always runs the system core (android.webkit), so the
// X5 core is reported as not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> sTbsSettings = new HashMap<>();

    public static void initTbsSettings(Map<String, Object> settings) {
        sTbsSettings.putAll(settings);
    }

    /**
     * Both callbacks arrive during this call, with false; X5 answers after loading its core.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
