/*
 * Forwards navigation events from the X5 engine to an optional X5WewViewClientCallBack and lets
 * that callback decide URL overrides. With no callback, shouldOverrideUrlLoading returns false, so
 * every URL loads in the view. Both override variants reduce to a URL string, so the callback sees
 * one form. SSL errors cancel the load.
 */
package com.elririx.view.component.x5web

import android.content.Context
import android.graphics.Bitmap

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewClient(
    val context: Context,
    private val x5WewViewClientCallBack: X5WewViewClientCallBack? = null
) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // If request is null, the safe call gives null and toString turns it into the text "null",
        // which the callback then receives.
        return x5WewViewClientCallBack?.shouldOverrideUrlLoading(request?.url.toString()) ?: false
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        return x5WewViewClientCallBack?.shouldOverrideUrlLoading(url) ?: false
    }

    override fun onPageStarted(webView: WebView?, url: String, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        x5WewViewClientCallBack?.onPageStarted(url)
    }

    override fun onPageFinished(webView: WebView?, url: String) {
        super.onPageFinished(webView, url)
        x5WewViewClientCallBack?.onPageFinished(url)
    }

    override fun doUpdateVisitedHistory(webView: WebView?, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(webView, url, isReload)
        x5WewViewClientCallBack?.doUpdateVisitedHistory(url)
    }

    /**
     * The error is not passed to the callback and super is not called; the load simply stops.
     */
    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        // 证书校验失败时中止加载
        sslErrorHandler?.cancel()
    }

    /**
     * Resource errors go only to the default handling and never reach the callback.
     */
    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
    }

    /**
     * onPageStarted, onPageFinished and doUpdateVisitedHistory are called after the engine's
     * default handling.
     */
    interface X5WewViewClientCallBack {
        fun shouldOverrideUrlLoading(url:String):Boolean
        fun onPageStarted(url:String)
        fun onPageFinished(url:String)
        fun doUpdateVisitedHistory(url:String)
    }
}
