/*
 * Converts sp to pixels with the display metrics, rounding half up: 38.5 px becomes 39.
 */
package com.elririx.view.utils

import android.content.Context
import android.util.TypedValue

object DimensionUtils {
    fun sp2px(ctx: Context, sp: Int): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), ctx.resources.displayMetrics) + 0.5f).toInt()
    }
}
