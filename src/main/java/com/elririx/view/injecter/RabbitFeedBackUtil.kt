/*
 * Opens a feedback page by POSTing device details to it, but only when the URL's host is exactly
 * HOST; any other URL returns without loading anything.
 */
package com.elririx.view.injecter

import android.app.Activity
import android.net.Uri
import android.os.Build
import com.elririx.lib.foundation.UniqueIds
import com.elririx.lib.foundation.utils.SystemUtils
import com.elririx.view.component.x5web.X5WebViewUtil

object RabbitFeedBackUtil {
    val HOST:String ="support.qq.com"
    fun addFeedBackParamsAndGo(x5WebViewUtil: X5WebViewUtil, activity: Activity,url:String) {
        if (!isThisUrl(url)) {
            return
        }

        // clientVersion is fixed at 1.0; the other fields come from Build, the activity's
        // connectivity status and UniqueIds.
        val postData = "clientInfo=${Build.BRAND}&clientVersion=1.0&os=Android&osVersion=${Build.VERSION.SDK_INT}&netType=${SystemUtils.connectivityStatusName(activity)}&imei=${UniqueIds.getImei()}"
        x5WebViewUtil.x5WebView.postUrl(url , postData.toByteArray())
    }

    private fun isThisUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        val uri = Uri.parse(url)
        return uri.host == HOST
    }
}
