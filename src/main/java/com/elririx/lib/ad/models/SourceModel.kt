package com.elririx.lib.ad.models

import com.elririx.lib.ad.Advertising

/**
 * One ad slot: posId at the provider, shown at position (e.g. "news_list") as type (e.g. "feed").
 */
data class SourceModel(
    val provider: String = "",
    val posId: String = "",
    val type: String = Advertising.TYPE_FEED,
    val position: String = "",
    val weight: Float = 0f,
    val style: String = Advertising.STYLE_DEFAULT
)
