/*
 * Stores app-level flags and counters in a Tray preferences module named "AppModule", version 1.
 * The rating-dialog counter is a Long that is read, incremented and written back. Activated
 * smart-tab names are kept as one JSON string array, which each list method parses fresh from
 * storage, defaulting to an empty array when the key is absent.
 */
package com.elririx.clips.utils

import android.content.Context
import com.elririx.lib.foundation.utils.JsonUtils
import net.grandcentrix.tray.TrayPreferences

class MyAppPreferences(
    ctx: Context,
) : TrayPreferences(ctx, "AppModule", 1) {

    fun getRatingDialogShownTimes() = getLong(KEY_RATING_DIALOG_SHOWN_TIMES, 0L)

    /**
     * Returns the count after the increment: a stored 2 is written back and returned as 3, and an
     * absent key starts from 0, giving 1.
     */
    fun addRatingDialogShownTimes(): Long {
        val times = getRatingDialogShownTimes() + 1L
        put(KEY_RATING_DIALOG_SHOWN_TIMES, times)
        return times
    }

    /**
     * Passing through a set drops duplicates, so adding a name that is already stored writes back
     * the same array.
     */
    fun addActivatedSmartTabName(name: String) {
        val list = JsonUtils.parseList(getString(KEY_ACTIVATED_SMARTTAB_NAMES, "[]"), String::class.java)
        val set = list.toMutableSet()
        set.add(name)
        put(KEY_ACTIVATED_SMARTTAB_NAMES, JsonUtils.serialize(set.toMutableList()))
    }

    fun hasActivatedSmartTabName(name: String): Boolean {
        val list = JsonUtils.parseList(getString(KEY_ACTIVATED_SMARTTAB_NAMES, "[]"), String::class.java)
        return list.contains(name)
    }

    /**
     * Writes an empty JSON array back whatever was stored before.
     */
    fun clearActivatedSmartTabName() {
        val list = JsonUtils.parseList(getString(KEY_ACTIVATED_SMARTTAB_NAMES, "[]"), String::class.java)
        val set = list.toMutableSet()
        set.clear()
        put(KEY_ACTIVATED_SMARTTAB_NAMES, JsonUtils.serialize(set.toMutableList()))
    }

    companion object {
        const val KEY_RATING_DIALOG_SHOWN_TIMES = "app:rating_dialog_shown_times"
        const val KEY_RATING_DIALOG_BACK_PRESSED_TIMES = "rating_dialog_back_pressed_times"
        const val KEY_RATING_DIALOG_IMPLORE_STEP = "rating_dialog_implore_step"
        const val KEY_RATED_APP = "rated_app_v3"
        const val KEY_PRIVACY_POLICY_ACCEPTED = "privacy_policy_accepted"
        const val KEY_ACTIVATED_SMARTTAB_NAMES = "activated_smarttab_names"
        const val KEY_HAS_BEEN_REQUEST_PERMISSION = "app:has_been_request_permission"
    }
}
