/*
 * Sets or clears one light-status-bar bit in the decor view's system UI flags, and only on one
 * manufacturer's devices.
 */
package com.elririx.view.utils

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtils {
    // ColorOS 6.0 以前的深色状态栏文字标志
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

    /**
     * OPPO 手机的状态栏文字颜色：lightStatusBar 为 true 时深色文字
     */
    fun setOPPOStatusTextColor(lightStatusBar: Boolean, activity: Activity) {
        // The match ignores case; other manufacturers return with the flags untouched.
        if (!Build.MANUFACTURER.equals("OPPO", true)) return
        val decorView = activity.window.decorView
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
        // OR sets the bit and AND with its inverse clears it, so every other flag keeps its value.
        decorView.systemUiVisibility = if (lightStatusBar) {
            decorView.systemUiVisibility or flag
        } else decorView.systemUiVisibility and flag.inv()
    }
}
