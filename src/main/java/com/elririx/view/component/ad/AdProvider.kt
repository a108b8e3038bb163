/*
 * Turns one feed ad from AdHub into a DopamItemModel that the list adapter can show beside news
 * items. An ad that supplies its own view becomes a container item. Otherwise its style picks one
 * of three image layouts, with the ad's title and text mapped into title and source and the other
 * news fields left empty. When no ad is returned or no layout fits, the method logs and returns
 * null, so callers must handle a missing item.
 */
package com.elririx.view.component.ad

import android.content.Context
import com.elririx.lib.ad.AdHub
import com.elririx.lib.ad.Advertising
import com.elririx.view.component.dopamList.DopamItemModel
import com.elririx.view.component.dopamList.DopamVideoQuickAdapter
import com.orhanobut.logger.Logger
import java.util.Date

object AdProvider {
    private var previousListSurplusNum: Int = 0
    private const val INTERVAL_NUM_2_ADD_ADITEM: Int = 3
    fun getDopamItem(ctx: Context): DopamItemModel? {
        // Asks for a feed ad at the news-list position; a null result skips straight to the log
        // and the null return.
        val ad = loadDopamAd(ctx)
        if (ad != null) {
            // A non-null view takes priority over style, so such ads are never turned into image
            // items.
            val adView = ad.view(ctx)
            if (adView != null) {
                // Ad items carry empty strings, a zero read count and the current time in place of
                // news data.
                return DopamItemModel(
                    newsId = "",
                    title = "",
                    thumbnailUrlString = "",
                    source = "",
                    read_count = 0,
                    detailUrl = "",
                    time = Date().time,
                    tags = listOf<String>(),
                    type = DopamVideoQuickAdapter.DopamItemType.AD_CONTAINER_VIEW,
                    imageUrls = listOf<String>(),
                    adView = adView,
                    newsContentModel = null,
                )
            } else {
                // The style is consulted only when the ad has no view of its own.
                val style = ad.style()
                if (Advertising.STYLE_LARGE == style) {
                    return DopamItemModel(
                        newsId = "",
                        title = ad.title(),
                        thumbnailUrlString = "",
                        source = ad.text(),
                        read_count = 0,
                        detailUrl = "",
                        time = Date().time,
                        tags = listOf<String>(),
                        type = DopamVideoQuickAdapter.DopamItemType.AD_IMAGE_LARGE_IMAGE,
                        imageUrls = ad.imageList(),
                        adView = null,
                        newsContentModel = null,
                    )
                } else if (Advertising.STYLE_THREE == style && ad.image() != null) {
                    // The three-image and small layouts both need a non-null image(). A matching
                    // style without one falls through to the null return.
                    return DopamItemModel(
                        newsId = "",
                        title = ad.title(),
                        thumbnailUrlString = "",
                        source = ad.text(),
                        read_count = 0,
                        detailUrl = "",
                        time = Date().time,
                        tags = listOf<String>(),
                        type = DopamVideoQuickAdapter.DopamItemType.AD_IMAGE_IMAGE_THREE,
                        imageUrls = ad.imageList(),
                        adView = null,
                        newsContentModel = null,
                    )
                } else if (Advertising.STYLE_SMALL == style && ad.image() != null) {
                    // The small layout shows only image(), wrapped in a one-element list. The null
                    // check in the condition above makes the !! hold.
                    return DopamItemModel(
                        newsId = "",
                        title = ad.title(),
                        thumbnailUrlString = "",
                        source = ad.text(),
                        read_count = 0,
                        detailUrl = "",
                        time = Date().time,
                        tags = listOf<String>(),
                        type = DopamVideoQuickAdapter.DopamItemType.AD_IMAGE_IMAGE_ONE,
                        imageUrls = listOf(ad.image()!!),
                        adView = null,
                        newsContentModel = null,
                    )
                }
            }
        }
        // Reached both when no ad was consumed and when no style branch matched.
        Logger.t("lib_view").d("dopam广告未找到合适的style")
        return null
    }

    private fun loadDopamAd(ctx: Context): Advertising? {
        return AdHub.consume(ctx, Advertising.TYPE_FEED, AdHub.POS_NEWS_LIST)
    }
}
