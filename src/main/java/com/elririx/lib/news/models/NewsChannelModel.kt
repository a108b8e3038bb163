package com.elririx.lib.news.models

/**
 * One channel of a category. The ad intervals are kept as text, as the config gives them.
 */
data class NewsChannelModel(
    val title: String = "",
    val type: Type = Type.WEB,
    val keyword: String? = null,
    val url: String = "",
    val isShowWebSource: Boolean = false,
    val webDetailStyle: String? = null,
    val isFirstInChooseFragment: Boolean = false,
    val minAdInterval: String? = null,
    val avgAdInterval: String? = null,
    val preventAdIfFetchTimesLessThen: String? = null
) {
    /**
     * The names must match the config text; Gson reads an unknown name as null, not WEB.
     */
    enum class Type {
        WEB,
        DOPAM,
        DRARALIO_FEED,
        DRARALIO_FEED_SINGLE,
        DRARALIO_H5,
        DRARALIO_SMALL_VIDEO,
        DRARALIO_SMALL_KUAI_SHOU_VIDEO
    }
}
