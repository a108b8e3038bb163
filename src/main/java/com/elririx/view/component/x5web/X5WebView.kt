/*
 * Builds a WebView that sets up its settings and X5 extension at construction, then forwards page
 * events (title, icon, progress, downloads, fullscreen video, file choosing) to an optional
 * X5WewViewCallBack. File upload works in two halves. The chrome client stores the page's
 * ValueCallback and asks the callback owner to open a chooser. The host then passes its activity
 * result to onFileChooseResult, which answers and clears the stored callback. Geolocation requests
 * and JS alerts are handled in place, with a dialog and a toast.
 */
package com.elririx.view.component.x5web

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.Toast

import com.elririx.view.main.KnewView
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

class X5WebView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val x5WewViewCallBack: X5WewViewCallBack? = null
) : WebView(ctx, attrs, defStyleAttr) {

    /**
     * Pending single-file callback from openFileChooser; a second request before an answer
     * replaces it.
     */
    private var uploadFile: ValueCallback<Uri>? = null
    /**
     * Pending multi-file callback from onShowFileChooser; it is nulled once answered, so the page
     * receives exactly one answer.
     */
    private var uploadFiles: ValueCallback<Array<Uri>>? = null

    /**
     * Settings are applied before the chrome client is set, so pages loaded later see the final
     * configuration.
     */
    init{
        // 初始化webview 设置
        this.initWebViewSettings()

        // 初始化X5webviewextension 设置
        this.initWebViewSettingsExtension()

        this.initWebChromeClient()

        this.view.isClickable = true
        // Only the URL is forwarded; the user agent, content disposition, MIME type and length are
        // dropped.
        this.setDownloadListener { url, _, _, _, _ -> x5WewViewCallBack?.onUrlDownload(url) }

    }

    private fun initWebChromeClient(){
        // 注册webChromeClient
        this.webChromeClient = createWebChromeClient()
    }

    private fun initWebViewSettings(){
        val webSettings = settings
        //设置webview支持javascript
        webSettings.javaScriptEnabled = true
        // 设置是否允许JS自动打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 设置是否允许访问文件
        webSettings.allowFileAccess = true
        //支持自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置是否支持缩放
        webSettings.setSupportZoom(false)
        // 设置是否显示缩放工具
        webSettings.builtInZoomControls = false
        // 设置启用或禁用视图端口以支持
        webSettings.useWideViewPort = false
        // 设置是否支持多窗口
        webSettings.setSupportMultipleWindows(false)
        // 关闭webview中缓存
        webSettings.setAppCacheEnabled(false)
        // 设置是否启用DOM存储API
        webSettings.domStorageEnabled = true

        // 设置地理定位是否启用
        webSettings.setGeolocationEnabled(true)
        // 设置应用缓存的最大大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        // 设置插件的状态
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // 设置缓存模式
        webSettings.cacheMode = 0
        // Lets pages start media without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
    }

    private fun initWebViewSettingsExtension(){
        //获取X5内核扩展
        val x5Extension = x5WebViewExtension
        // Without the extension, every X5-only step below is skipped.
        if (x5Extension != null) {
            // Any exception is swallowed, and it also skips the remaining steps, so a failure in
            // enableX5FullscreenFunc leaves display cutout unset.
            try {
                x5Extension.setVerticalScrollBarEnabled(false)
                enableX5FullscreenFunc()
                setVideoPlaybackRequiresUserGesture()
                // 设置是否启用刘海屏
                settingsExtension.setDisplayCutoutEnable(true)
            }catch (e:Exception){}
        }
    }

    // 启用X5全屏功能
    private fun enableX5FullscreenFunc() {
        val bundle = Bundle()
        bundle.putBoolean("standardFullScreen", true) // true表示标准全屏，false表示X5全屏
        bundle.putBoolean("supportLiteWnd", false) // false：关闭小窗 true开启小窗模式
        bundle.putInt("DefaultVideoScreen", 1) // 1：以页面内开始播放 2：第一次以全屏方式开始播放，第二次以页面内方式开始播放
        // The !! relies on the null check in initWebViewSettingsExtension, its only caller.
        x5WebViewExtension!!.invokeMiscMethod("setVideoParams", bundle)
    }

    // 暂不做额外设置
    private fun setVideoPlaybackRequiresUserGesture() {}

    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            /**
             * The message is shown as a toast and the result confirmed at once, so the script
             * continues; returning true keeps the engine's own alert dialog from appearing.
             */
            override fun onJsAlert(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                Toast.makeText(KnewView.application, message, Toast.LENGTH_LONG).show()
                result?.confirm()
                return true
            }

            override fun onReceivedIcon(webView: WebView, icon: Bitmap) {
                super.onReceivedIcon(webView, icon)
                x5WewViewCallBack?.onReceivedIcon(icon)
            }

            override fun onReceivedTitle(webView: WebView, title: String) {
                super.onReceivedTitle(webView, title)
                x5WewViewCallBack?.onReceivedTitle(title)
            }

            override fun onProgressChanged(webView: WebView?, progress: Int) {
                super.onProgressChanged(webView, progress)
                x5WewViewCallBack?.onProgressChanged(progress)
            }

            /**
             * The third argument, false, means the choice is not retained, so the same origin is
             * prompted again next time.
             */
            override fun onGeolocationPermissionsShowPrompt(
                origin: String, callback: GeolocationPermissionsCallback
            ) {
                // The page gets the location only when the user allows it.
                AlertDialog.Builder(context)
                    .setMessage("$origin 请求获取您的位置")
                    .setPositiveButton("允许") { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
            }

            /**
             * Single-file path used by older engines; it ends in the same host hook as
             * onShowFileChooser.
             */
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String
            ) {
                this@X5WebView.uploadFile = uploadMsg
                x5WewViewCallBack?.openFileChooseProcess()
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true promises the engine that this callback will be answered later,
                // through onFileChooseResult.
                this@X5WebView.uploadFiles = filePathCallback
                x5WewViewCallBack?.openFileChooseProcess()
                return true
            }

            /**
             * The host receives the fullscreen view and must call the callback to leave
             * fullscreen.
             */
            override fun onShowCustomView(view: View, callback:IX5WebChromeClient.CustomViewCallback) {
                x5WewViewCallBack?.onShowCustomView(view, callback)

            }

            override fun onHideCustomView() {
                x5WewViewCallBack?.onHideCustomView()
            }
        }
    }

    /**
     * Answers whichever callback is pending, using the same picked Uri for both; for example, a
     * RESULT_OK intent carrying a content Uri gives the single callback that Uri and the multi
     * callback a one-element array. Other request codes are ignored, and any pending callback is
     * left untouched.
     */
    fun onFileChooseResult(requestCode: Int, resultCode: Int, data: Intent?){
        if (requestCode == FILE_CHOOSE_RESULT_CODE && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            uploadFile?.onReceiveValue(data.data)
            uploadFile = null
            // data.data was checked for null in the condition above.
            uploadFiles?.onReceiveValue(arrayOf(data.data!!))
            uploadFiles = null
        }

        // A cancelled or empty pick still answers the page, so its file input can open again.
        else if (requestCode == FILE_CHOOSE_RESULT_CODE) {
            uploadFiles?.onReceiveValue(null)
            uploadFiles = null
            uploadFile?.onReceiveValue(null)
            uploadFile = null
        }
    }

    /**
     * Implemented by the host; openFileChooseProcess must start a chooser with
     * FILE_CHOOSE_RESULT_CODE and route its result back to onFileChooseResult.
     */
    interface X5WewViewCallBack{
        // 收到网站标题
        fun onReceivedTitle(title:String?)
        // 收到网站图标
        fun onReceivedIcon(icon:Bitmap?)
        // 回调当前页面加载进度
        fun onProgressChanged(progress: Int)
        // 文件选择回调
        fun openFileChooseProcess()
        // 进入全屏播放模式
        fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?)
        // 退出全屏播放模式
        fun onHideCustomView()
        // 当下载事件发出请求时被调用
        fun onUrlDownload(url:String)
    }

    companion object{
        /**
         * onFileChooseResult acts only on this request code, so the host must start its chooser
         * with it.
         */
        const val FILE_CHOOSE_RESULT_CODE: Int = 159
    }
}
