/*
 * Observable display state for the web widget; each change calls notifyChange, so every bound
 * expression in the layout refreshes.
 */
package com.elririx.view.component.x5web

import android.graphics.Color
import androidx.databinding.BaseObservable

/**
 * The web widget's state, bound in widget_x5_web: progress bar, source bar and colours.
 */
class X5WebWidgetUtil : BaseObservable() {
    var showWebSource = true
        set(value) { field = value; notifyChange() }
    var showWebProgress = true
        set(value) { field = value; notifyChange() }
    var progress = 0
        set(value) { field = value; notifyChange() }
    // 当前页面的域名，显示在来源栏
    var source = ""
        set(value) { field = value; notifyChange() }
    var webBackgroundColor = Color.WHITE
        /**
         * The colours change only through the setter methods below, which also notify.
         */
        private set
    var sourceTextColor = Color.GRAY
        private set

    fun setBackgroundColor(color: Int) {
        webBackgroundColor = color
        notifyChange()
    }

    fun setSourceTextColor(color: Int) {
        sourceTextColor = color
        notifyChange()
    }
}
