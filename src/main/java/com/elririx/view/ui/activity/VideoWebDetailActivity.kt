/*
 * Video variant of the web detail page that reuses WebDetailActivity's intent parsing, lifecycle
 * forwarding and exit analytics, but uses a black dark-mode status bar, its own layout and a
 * view-model-built toolbar.
 */
package com.elririx.view.ui.activity

import com.jaeger.library.StatusBarUtil
import com.elririx.view.R
import com.elririx.view.utils.StatusBarUtils

class VideoWebDetailActivity : WebDetailActivity() {
    override val statusBarColorResId = R.color.black
    override val layoutId: Int get() = R.layout.activity_video_web_detail_container
    override fun initStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        setStatusBarColor(statusBarColorResId)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtils.setOPPOStatusTextColor(false, this)
    }

    override fun initExtra() {
        // Does not call the base version, so the base toolbar wiring and its
        // back-through-web-history navigation click are not installed here.
        setupTootbar(viewModel.addVideoToolBar())
    }

    companion object {

    }
}
