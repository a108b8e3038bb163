/*
 * A titled group of news channels; every field has a default.
 */
package com.elririx.lib.news.models

data class NewsCategoryModel(
    val title: String = "",
    val isOpenInNewWindow: Boolean = false,
    val channels: List<NewsChannelModel> = listOf()
)
