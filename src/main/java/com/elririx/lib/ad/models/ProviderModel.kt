package com.elririx.lib.ad.models

/**
 * @param loadMoreFactor a source requests more ads once it holds this many or fewer
 */
data class ProviderModel(
    val name: String = "",
    val appId: String = "",
    val loadMoreFactor: Int = 3
)
