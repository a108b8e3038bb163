/*
 * Builds the web widget inside a given container and sits between the web view and the embedding
 * screen. X5WebView and X5WebViewClient report page events here. Each event updates the shared
 * X5WebWidgetUtil state bound to the progress and source bars, then goes on to callBack. The
 * screen drives the page through thin wrappers such as loadUrl, goBack and the lifecycle
 * pass-throughs. Full-screen video is laid over the activity window.
 */
package com.elririx.view.component.x5web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elririx.view.R
import com.elririx.view.databinding.WidgetX5WebBinding
import com.orhanobut.logger.Logger
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient

/**
 * 在给定容器里建好 X5WebView（widget_x5_web：进度条、网页、来源栏），把网页回调交给 callBack
 */
class X5WebViewUtil(private val activity: Activity, viewGroup: ViewGroup, private val callBack: X5WewViewUtilsCallBack) :
    X5WebView.X5WewViewCallBack, X5WebViewClient.X5WewViewClientCallBack {

    val x5WebWidgetUtil = X5WebWidgetUtil()
    /**
     * Built with this as its callback, so its events arrive in the overrides below.
     */
    val x5WebView = X5WebView(activity, null, 0, this)
    private val binding: WidgetX5WebBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.widget_x5_web, viewGroup, true)
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * Runs after the property initializers above, so the widget state and web view already exist
     * when they are bound and added.
     */
    init {
        binding.x5WebWidgetUtil = x5WebWidgetUtil
        binding.webContainer.addView(x5WebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        x5WebView.webViewClient = X5WebViewClient(activity, this)
    }

    var userAgent: String
        get() = x5WebView.settings.userAgentString
        set(value) { x5WebView.settings.userAgentString = value }

    /**
     * Empty string rather than null before any page is loaded.
     */
    val nowUrl: String get() = x5WebView.url ?: ""

    fun loadUrl(url: String) = x5WebView.loadUrl(url)
    fun reload() = x5WebView.reload()
    fun canGoBack() = x5WebView.canGoBack()
    fun goBack() = x5WebView.goBack()
    fun onResume() = x5WebView.onResume()
    fun onPause() = x5WebView.onPause()
    fun onDestroy() = x5WebView.destroy()

    fun jsInterface(obj: Any, name: String) = x5WebView.addJavascriptInterface(obj, name)

    /**
     * The script's result is discarded because no result callback is given.
     */
    fun callJs(javascript: String) = x5WebView.evaluateJavascript(javascript, null)

    override fun onReceivedTitle(title: String?) = callBack.onReceivedTitle(title ?: "")

    /**
     * Null icons are dropped, so callBack only ever receives a real bitmap.
     */
    override fun onReceivedIcon(icon: Bitmap?) {
        icon?.let { callBack.onReceivedIcon(it) }
    }

    override fun onProgressChanged(progress: Int) {
        x5WebWidgetUtil.progress = progress
        callBack.onProgressChanged(progress)
    }

    override fun openFileChooseProcess() {
        // Asks for any openable file of any type; the pick reaches the activity's onActivityResult
        // with X5WebView.FILE_CHOOSE_RESULT_CODE as the request code.
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity.startActivityForResult(Intent.createChooser(intent, null), X5WebView.FILE_CHOOSE_RESULT_CODE)
    }

    // 全屏播放：视频层盖在整个窗口上
    override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
        customView = view
        // Kept so onHideCustomView can tell the page that its full-screen view is gone.
        this.customViewCallback = customViewCallback
        (activity.window.decorView as ViewGroup).addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        (activity.window.decorView as ViewGroup).removeView(customView)
        customView = null
        // Told only after the overlay has been taken off the window.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onUrlDownload(url: String) {
        try {
            // Hands the URL to whichever app handles ACTION_VIEW; if that fails, the exception is
            // caught and only logged.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Logger.e("无法下载--$url")
        }
    }

    override fun shouldOverrideUrlLoading(url: String) = callBack.shouldOverrideUrlLoading(url)

    override fun onPageStarted(url: String) {
        // A URL without a host, such as about:blank, leaves the source bar empty.
        x5WebWidgetUtil.source = Uri.parse(url).host ?: ""
        callBack.onPageStarted(url)
    }

    override fun onPageFinished(url: String) = callBack.onPageFinished(url)

    override fun doUpdateVisitedHistory(url: String) = callBack.doUpdateVisitedHistory(url)

    /**
     * Implemented by the embedding screen; the Boolean from shouldOverrideUrlLoading goes back
     * unchanged to the web client.
     */
    interface X5WewViewUtilsCallBack {
        fun onProgressChanged(newProgress: Int)
        fun onReceivedTitle(title: String)
        fun onReceivedIcon(icon: Bitmap)
        fun onPageStarted(url: String)
        fun onPageFinished(url: String)
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun doUpdateVisitedHistory(url: String)
    }
}
