/*
 * Wraps the "yl_sdk" preferences file in a lazily created singleton. Each accessor uses the Item's
 * name as the key and its def as the default.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences, keyed by Item. */
public class Preference {
    private static Preference instance;
    private final SharedPreferences sp;

    private Preference() {
        sp = BaseApp.get().getSharedPreferences("yl_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized Preference instance() {
        if (instance == null) {
            instance = new Preference();
        }
        return instance;
    }

    public String getString(Item item) {
        return sp.getString(item.name(), (String) item.def);
    }

    public void putString(Item item, String value) {
        sp.edit().putString(item.name(), value).apply();
    }

    public void clearString(Item item) {
        sp.edit().remove(item.name()).apply();
    }

    public boolean getBoolean(Item item) {
        // The cast needs an Item whose def is a Boolean, such as PREF_TOPIC_DISPLAY; an Item with
        // a String or Integer default throws ClassCastException.
        return sp.getBoolean(item.name(), (Boolean) item.def);
    }

    public int getInt(Item item) {
        // Needs an Integer default, such as PREF_TOPIC_INTERVAL, for the same reason.
        return sp.getInt(item.name(), (Integer) item.def);
    }
}
