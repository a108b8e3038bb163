/*
 * Decides whether a WebView should intercept a navigation URL, and launches an external app for
 * custom schemes. handleThirdApp applies its checks in a fixed order. Web and file schemes load
 * normally. The blocked download host is swallowed. `.apk` links load normally. Two shielded
 * schemes are swallowed. Anything else is sent to another app and reported as handled. The object
 * keeps no state.
 */
package com.elririx.view.component.x5web

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.orhanobut.logger.Logger

/**
 * 创建了一个公用的 根据url的判断项目各处webview都需要处理的情况的类
 * 其他特殊的可以各自处理
 */
 object ShouldOverrideUrlUtil {
    /**
     * 判断是否是http，https，ftp，file开头
     * @param url String
     * @return Boolean
     */
    fun urlStartWithHttp(url: String): Boolean {
        return (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("ftp://") || url.startsWith("file://"))
    }

    /**
     * 处理第三方app的协议
     * 返回是否应该屏蔽这个url，也就是是否已经处理了url
     */
    fun handleThirdApp(context: Context?, backUrl: String): Boolean {
        return if (urlStartWithHttp(backUrl)) {
            false //不拦截，只不拦截http，https，file，ftp的协议
        } else if (isApkUrlButNotDownLoad(backUrl)) {
            true  // 这里监听到了就不进行跳转了
        } else if (isApkUrl(backUrl)) {
            false //不拦截
        } else if (isShieldUrl(backUrl)) {
            true  // 这里监听到了就不进行跳转了
        } else {
            // Reports true even when the launch fails or the context is null, because
            // startActivity swallows both cases.
            startActivity(context, backUrl) // 跳转第三方App
            true
        }
    }

    /**
     * 是否是需要屏蔽的第三方app协议
     */
    private fun isShieldUrl(url: String): Boolean {
        // Matching uses contains, so these tokens block the URL wherever they appear, not only as
        // its scheme.
        return (url.contains("imgotv:")
                || url.contains("hntvmobile:"))
    }

    /**
     * 是否是不走下载、直接拦截的apk链接
     */
    private fun isApkUrlButNotDownLoad(url: String): Boolean {
        return if (url.contains("download.hitv.com")) {
            true
        } else false
    }

    /**
     * 是否是apk链接
     */
    private fun isApkUrl(url: String): Boolean {
        return if (url.contains(".apk")) {
            true
        } else false
    }

    /**
     * 用VIEW意图跳转第三方App
     * @param context
     */
    private fun startActivity(context: Context?, url: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // The new-task flag allows the launch from a non-Activity context, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a null context nothing is launched and no error is logged.
            context?.startActivity(intent)
        } catch (e: Exception) {
            Logger.e("跳转第三方app出错(没有安装)--$url")
        }
    }
}
