// Stand-in for Tray: named preference modules on SharedPreferences.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tray's TrayPreferences: a named preference module, kept in SharedPreferences
 * under "tray_" + module name; the version is stored beside the values.
 */
public class TrayPreferences {

    private final SharedPreferences prefs;

    public TrayPreferences(Context context, String module, int version) {
        prefs = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        // Only writes the version; Tray itself runs onCreate or onUpgrade migrations here.
        prefs.edit().putInt("tray:version", version).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean put(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
