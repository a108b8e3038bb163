/*
 * Converts dp to pixels with the screen density, rounding to nearest.
 */
package com.elririx.clips.utils

import android.content.Context

object SystemUtils {

    fun dp2px(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
