/*
 * Buffers SkyDex feed responses for one ad position and serves them as BaiduFeedAdvertising.
 * load() requests more only when the buffer is at or below the provider's loadMoreFactor and
 * nothing is pending. Listener callbacks fill the buffer and clear the loading flag. consume()
 * pops the oldest response, or triggers load() and returns null.
 */
package com.elririx.lib.ad.baidu

import android.content.Context

import com.elririx.feed.ckf.SkyDexFeed
import com.elririx.feed.ckf.SkyDexFeedNetworkResponse
import com.elririx.feed.ckf.SkyDexFeedRequestParameters
import com.elririx.lib.ad.Advertising
import com.elririx.lib.ad.Provider
import com.elririx.lib.ad.Source
import com.elririx.lib.ad.models.SourceModel
import com.orhanobut.logger.Logger

import org.greenrobot.eventbus.EventBus

class BaiduFeedSource(
    ctx: Context,
    provider: Provider,
    model: SourceModel
): Source(ctx, provider, model) {

    private val cachedAds = mutableListOf<SkyDexFeedNetworkResponse>()
    /**
     * Built once on first use: 360×250 is scaled by screen density into pixels, so density 3.0
     * gives 1080×750.
     */
    private val requestParameters by lazy {
        val metrics = ctx.resources.displayMetrics
        val width = 360
        val height = 250
        SkyDexFeedRequestParameters.Builder()
            .downloadAppConfirmPolicy(1)
            .setWidth((width * metrics.density).toInt())
            .setHeight((height * metrics.density).toInt())
            .build()
    }
    private val eventListener = object: SkyDexFeed.SkyDexFeedEventListener {

        override fun onAdClick() { }
        override fun onADExposed() { }

        override fun onLpClosed() { }

        override fun onVideoDownloadSuccess() { }

        override fun onVideoDownloadFailed() { }

        // Posts an ErrorEvent on the default EventBus, with a fallback message when reason is
        // null, and clears loading so a later load() can retry.
        override fun onNativeFail(reason: String?) {
            Logger.t("lib_ad").d("广告位 ${model.position}@${provider.model.name} 请求失败! 原因: $reason")
            EventBus.getDefault().post(ErrorEvent(reason ?: "Unknown error occurred"))
            loading = false
        }

        override fun onNativeLoad(ads: MutableList<SkyDexFeedNetworkResponse>?) {
            loading = false
            if (ads != null) cachedAds.addAll(ads)
            Logger.t("lib_ad").d("广告位 ${model.position}@${provider.model.name} 请求到 ${ads?.size} 条广告")
        }

    }

    /**
     * Set before each request and cleared by either result callback; it only gates load().
     */
    private var loading = false

    override fun load() {
        // Only request more ads when the buffer is running low and no request is in flight
        if (cachedAds.size <= provider.model.loadMoreFactor && !loading) {
            loading = true
            SkyDexFeed(
                ctx,
                provider.model.appId,
                model.posId,
                eventListener
            ).makeRequest(
                requestParameters
            )
        }
    }

    override fun consume(): Advertising? {
        return if (cachedAds.isNotEmpty()) {
            Logger.t("lib_ad").d("从广告位 ${model.position}@${provider.model.name} 获取广告, 剩余缓冲广告数量: ${cachedAds.size - 1}")
            // removeAt(0) takes the oldest buffered response, so ads are served in arrival order.
            BaiduFeedAdvertising(this, cachedAds.removeAt(0))
        } else {
            Logger.t("lib_ad").d("广告位 ${model.position}@${provider.model.name} 无已缓冲的广告")
            load()
            null
        }
    }

    override fun clear() {
        cachedAds.clear()
    }

}
