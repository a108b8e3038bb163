/*
 * Maps a list text-size level (100, 120, 140 or 160) to title and subtitle sizes in pixels,
 * converting sp values with DimensionUtils.sp2px and the application context from KnewView. Both
 * getters read dopamListTextSize on every access and fall back to the middle sizes for any level
 * they don't match.
 */
package com.elririx.view.utils

import com.elririx.view.main.KnewView

object DopamTextSizeUtils {

    const val BIG_TEXT_SIZE = 140
    const val HUGE_TEXT_SIZE = 160
    const val MIDDLE_TEXT_SIZE = 120
    const val SMALL_TEXT_SIZE = 100


    private const val TITLE_BIG_TEXT_SIZE = 22
    private const val TITLE_HUGE_TEXT_SIZE = 25
    private const val TITLE_MIDDLE_TEXT_SIZE = 19
    private const val TITLE_SMALL_TEXT_SIZE = 18
    val titleTextSize: Int
        get() = when (dopamListTextSize) {
            BIG_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, TITLE_BIG_TEXT_SIZE)
            HUGE_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, TITLE_HUGE_TEXT_SIZE)
            SMALL_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, TITLE_SMALL_TEXT_SIZE)
            else -> DimensionUtils.sp2px(KnewView.application, TITLE_MIDDLE_TEXT_SIZE)
        }


    private const val SUB_BIG_TEXT_SIZE = 17
    private const val SUB_HUGE_TEXT_SIZE = 20
    private const val SUB_MIDDLE_TEXT_SIZE = 14
    private const val SUB_SMALL_TEXT_SIZE = 13
    val subTitleTextSize: Int
        get() = when (dopamListTextSize) {
            BIG_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, SUB_BIG_TEXT_SIZE)
            HUGE_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, SUB_HUGE_TEXT_SIZE)
            SMALL_TEXT_SIZE -> DimensionUtils.sp2px(KnewView.application, SUB_SMALL_TEXT_SIZE)
            else -> DimensionUtils.sp2px(KnewView.application, SUB_MIDDLE_TEXT_SIZE)
        }

    /**
     * This returns SMALL_TEXT_SIZE every time, so the two getters always resolve to 18 sp and 13
     * sp.
     */
    val dopamListTextSize: Int
        get() = SMALL_TEXT_SIZE
}
