/*
 * News configuration: a category list plus an optional URL pattern and app id.
 */
package com.elririx.lib.news.models

data class NewsProviderModel(
    val newsCategoryModels: List<NewsCategoryModel> = listOf(),
    val baiduCpuUrlPattern: String? = null,
    val baiduCpuAppId: String? = null
)
