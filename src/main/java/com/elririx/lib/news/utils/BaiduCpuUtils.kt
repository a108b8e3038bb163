/*
 * Builds a content URL by filling placeholders in a pattern from NewsProvider.model, then appends
 * device identifier parameters. Two lazily created holders compute encrypted identifiers once. The
 * IMEI set is preferred and the OAID set is the fallback; with neither available, the URL is
 * returned unchanged.
 */
package com.elririx.lib.news.utils

import com.elririx.lib.foundation.UniqueIds
import com.elririx.lib.news.NewsProvider
import com.orhanobut.logger.Logger

object BaiduCpuUtils {
    /**
     * Created on the first build call and reused by later calls, so the IMEI and Android ID are
     * read and encrypted only once.
     */
    private val imeiParams by lazy { ImeiParams() }
    /**
     * Created only when the IMEI query string is null, because the elvis chain in build stops at
     * the first non-null result.
     */
    private val oaidParams by lazy { OaidParams() }

    /**
     * Example: "a/b?x=1" becomes "a/b?x=1&im=..." and "a/b" becomes "a/b?im=...".
     */
    private fun appendQueryString(url: String, queryString: String): String {
        return if (url.contains('?')) {
            "$url&$queryString"
        } else {
            "$url?$queryString"
        }
    }

    private fun getImeiQueryString(): String? {
        return imeiParams.takeIf { it.available }?.qs
    }

    private fun getOaidQueryString(): String? {
        return oaidParams.takeIf { it.available }?.qs
    }

    private fun build(url: String): String {
        return getImeiQueryString()?.let { qs ->
            appendQueryString(url, qs)
        } ?: getOaidQueryString()?.let { qs ->
            appendQueryString(url, qs)
        } ?: url
    }

    fun makeBaiduCpuUrl(keyword: String, scid: String?): String {
        // checkNotNull throws IllegalStateException when the model, pattern or app id is null, and
        // replace substitutes every occurrence of a placeholder.
        var url = checkNotNull(NewsProvider.model?.baiduCpuUrlPattern).replace("{CID}", keyword)
        url = url.replace("{APPID}", checkNotNull(NewsProvider.model?.baiduCpuAppId))
        if (scid.isNullOrEmpty()) {
            Logger.w("Missing baidu_scid?")
            // Replacing with an empty string removes the placeholder so no literal braces remain
            // in the URL.
            url = url.replace("{SCID}", "")
        } else {
            url = url.replace("{SCID}", scid)
        }
        url = build(url)
        Logger.t("lib_news").d("baidu cpu url: $url")
        return url
    }

    private class ImeiParams {
        private var encryptedImei: String? = null
        private var encryptedImeiMd5: String? = null
        private var encryptedAndroidId: String? = null

        val available: Boolean

        init {
            if (UniqueIds.isDeviceImei()) {
                encryptedImei = UniqueIds.imei.encryptWithRsa()
                encryptedImeiMd5 = UniqueIds.imei.generateMd5().encryptWithRsa()
                encryptedAndroidId = UniqueIds.androidId.encryptWithRsa()
            }
            // Both the encrypted IMEI and the encrypted Android ID must be non-null for this set
            // to be used.
            available = encryptedImei != null && encryptedAndroidId != null
        }

        val qs: String
            get() = "im=$encryptedImei&imMd5=$encryptedImeiMd5&aid=$encryptedAndroidId"
    }

    private class OaidParams {
        private var encryptedOaid: String? = UniqueIds.oaid.encryptWithRsa()
        private var encryptedOaidMd5: String? = UniqueIds.oaid.generateMd5().encryptWithRsa()

        val available: Boolean = encryptedOaid != null

        val qs: String
            get() = "oaid=$encryptedOaid&oaidMd5=$encryptedOaidMd5"
    }
}
