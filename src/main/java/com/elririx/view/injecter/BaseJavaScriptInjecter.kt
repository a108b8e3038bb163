/*
 * Base class for page-specific script injectors. Construction registers the instance with
 * X5WebViewUtil under a JS name. The page then calls onJsEvent with a string, and the subclass's
 * onEvent interprets it. callJs and isThisUrl let subclasses run scripts only on their own HOST.
 */
package com.elririx.view.injecter

import android.net.Uri
import android.webkit.JavascriptInterface
import com.elririx.view.component.x5web.X5WebViewUtil
import com.orhanobut.logger.Logger

@Suppress("KDocUnresolvedReference")
abstract class BaseJavaScriptInjecter(private val x5WebViewUtil:X5WebViewUtil, jsListenerName: String) {
    open val HOST:String =""

    init {
        x5WebViewUtil.jsInterface(this, jsListenerName)
    }
    abstract fun onEvent(eventData: String)

    /**
     * 提供给webview的JsBridge回调接口
     *
     * send event from web
     * ```javascript
     * window.jsListener.onJsEvent(JSON.stringify({ eventName: "click", title: "a message here" }));
     * ```
     */
    @JavascriptInterface
    fun onJsEvent(eventData: String) {
        try {
            onEvent(eventData)
        } catch (e: Throwable) {
            Logger.e(e, "Bad eventData from Js side")
        }
    }

    fun callJs(javascript:String) = x5WebViewUtil.callJs(javascript)

    fun isThisUrl(url:String?): Boolean {
        if (url==null){
            return false
        }

        val uri= Uri.parse(url)
        // This is an exact host match, so a subdomain of HOST does not match, and a URL without a
        // host never matches.
        return uri.host == HOST
    }
}
