/*
 * Each constant's name is a preference key and def is its default; the default's type decides
 * which Preference getter fits.
 */
package com.draralio.sdk.common.util;

/** Preference keys with their defaults. */
public enum Item {
    LITTLE_LAST_MEDIA(""),
    PREF_TOPIC_DISPLAY(true),
    PREF_TOPIC_INTERVAL(5),
    PREF_AD_CONFIG("");

    final Object def;

    Item(Object def) {
        this.def = def;
    }
}
