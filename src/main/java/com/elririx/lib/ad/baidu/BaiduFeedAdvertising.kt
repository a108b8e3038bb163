/*
 * Wraps one SkyDex feed response as an Advertising, mapping each content accessor to the
 * response's fields and forwarding click and impression to the response after the base class
 * handles them; style comes from the owning source.
 */
package com.elririx.lib.ad.baidu

import android.content.Context
import android.view.View

import com.elririx.feed.ckf.SkyDexFeedNetworkResponse
import com.elririx.lib.ad.Advertising

class BaiduFeedAdvertising(
    val source: BaiduFeedSource,
    private val model: SkyDexFeedNetworkResponse
): Advertising() {

    override fun title() = model.title

    override fun text() = model.desc

    override fun image() = model.imageUrl

    override fun imageList() = model.multiPicUrls

    override fun brand() = model.brandName

    /**
     * Ignores ctx and casts the response's webView to View.
     */
    override fun view(ctx: Context) = model.webView as View

    override fun style() = source.model.style

    override fun onClick(view: View) {
        super.onClick(view)
        model.onClickAd(view.context)
    }

    override fun onImpression(view: View) {
        super.onImpression(view)
        model.recordImpression(view)
    }

}
