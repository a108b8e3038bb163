/*
 * Starts activities with a shared enter and exit animation after hiding the soft keyboard, and
 * builds the intent for the web detail screens. forwardToDetail packs the URL, title, display
 * flags, origin fragment name and index under the BUNDLE_ keys, then picks the target screen by
 * intent action. forward hides the keyboard, starts the activity and sets the transition, in that
 * order. forwardAndFinish then finishes the caller.
 */
package com.elririx.view.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.elririx.view.R

object RouteUtils {
    //需要页面大小的标题栏带黑色返回键
    const val BUNDLE_EXTRA_TOOLBAR_PAGE_TITLE =
        "bundle_extra_need_black_back_toolbar_page_title"
    const val BUNDLE_EXTRA_URL = "bundle_extra_url"
    const val BUNDLE_EXTRA_IS_SHOW_WEB_SOURCE = "bundle_extra_is_show_web_source"
    const val BUNDLE_EXTRA_IS_SHOW_WEB_PROGRESS = "bundle_extra_is_show_web_progress"
    const val BUNDLE_REAL_INDEX = "bundle_real_index"
    const val BUNDLE_COME_FROM_FRAGMENT_NAME = "bundle_come_from_fragment_name"


    const val NORMAL_WEB_DETAIL = "com.elririx.view.ui.activity.WebDetailActivity"


    fun forwardAndFinish(
        activity: Activity,
        intent: Intent?
    ) {
        forward(activity, intent)
        // The caller is finished only after the new activity has been started.
        activity.finish()
    }


    fun forward(
        activity: Activity,
        intent: Intent?
    ) {
        closeKeyboard(activity)
        activity.startActivity(intent)
        // This must follow startActivity directly so that these animations apply to this
        // transition.
        activity.overridePendingTransition(
            R.anim.enter_anim,
            R.anim.exit_anim
        )
    }

    private fun closeKeyboard(activity: Activity) {
        // peekDecorView returns null if no decor view exists yet; in that case there is no window
        // token, and hiding the keyboard is skipped.
        val view = activity.window.peekDecorView()
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    fun forwardToDetail(
        activity: Activity, url: String,
        pageTitle : String = "",
        isShowWebSource: Boolean, isShowWebProgress: Boolean = true,
        comeFromFragmentName: String, realIndex: Int,
        webDetailStyle: String?
    ) {
        // There is no component name here, so the action set below decides which activity handles
        // the intent.
        val intent = Intent().putExtra(BUNDLE_EXTRA_URL, url)
            .putExtra(BUNDLE_EXTRA_TOOLBAR_PAGE_TITLE, pageTitle)
            .putExtra(BUNDLE_EXTRA_IS_SHOW_WEB_SOURCE, isShowWebSource)
            .putExtra(BUNDLE_EXTRA_IS_SHOW_WEB_PROGRESS, isShowWebProgress)
            .putExtra(BUNDLE_COME_FROM_FRAGMENT_NAME, comeFromFragmentName)
            .putExtra(BUNDLE_REAL_INDEX, realIndex)
        // Only an exact match with NORMAL_WEB_DETAIL routes to that screen; null or any other
        // value routes to the video detail action.
        when (webDetailStyle) {
            NORMAL_WEB_DETAIL -> intent.action = NORMAL_WEB_DETAIL
            else -> intent.action = "com.elririx.view.ui.activity.VideoWebDetailActivity"
        }

        forward(activity, intent)
    }
}
