/*
 * Defines what each ad exposes (brand, texts, images, a style and a view) and turns impressions
 * and clicks into events on the default EventBus, which AdHub subscribes to. Subclasses must call
 * super in onImpression and onClick, or no event is posted. The companion holds the style and type
 * names, and TYPES fixes which types AdHub keeps containers for.
 */
package com.elririx.lib.ad

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import org.greenrobot.eventbus.EventBus

abstract class Advertising {

    abstract fun brand(): String

    abstract fun title(): String

    abstract fun text(): String

    abstract fun imageList(): List<String>

    abstract fun image(): String

    abstract fun style(): String

    abstract fun view(ctx: Context): View

    @CallSuper
    open fun onImpression(view: View) {
        EventBus.getDefault().post(ImpressionEvent(this))
    }

    @CallSuper
    open fun onClick(view: View) {
        EventBus.getDefault().post(ClickEvent(this))
    }

    class ImpressionEvent(val ad: Advertising)

    class ClickEvent(val ad: Advertising)

    companion object {
        const val STYLE_LARGE = "large"

        const val STYLE_DEFAULT = "three"
        const val STYLE_THREE = "three"
        const val STYLE_SMALL = "small"

        const val STYLE_VIEW_PAGER = "view_pager"

        const val TYPE_SPLASH = "splash"
        const val TYPE_FLOAT = "float"
        const val TYPE_FEED = "feed"
        const val TYPE_BANNER = "banner"
        val TYPES = listOf(TYPE_FEED, TYPE_FLOAT, TYPE_SPLASH, TYPE_BANNER)

        const val POS_NEWS_LIST = "news_list"
    }
}
