/*
 * Supplies one random device id per install. The id is generated once, then kept both in memory
 * and in the "yl_udid" preferences.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A device id made once and kept in preferences. */
public class FSUdid {
    private static final FSUdid INSTANCE = new FSUdid();
    private String udid;

    public static FSUdid getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two first callers cannot each generate and store a different id.
     */
    public synchronized String get() {
        if (udid == null) {
            SharedPreferences sp = BaseApp.get().getSharedPreferences("yl_udid", Context.MODE_PRIVATE);
            udid = sp.getString("udid", null);
            if (udid == null) {
                // A random UUID with its dashes removed, which is 32 hex characters.
                udid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("udid", udid).apply();
            }
        }
        return udid;
    }
}
