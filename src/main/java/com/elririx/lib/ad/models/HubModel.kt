package com.elririx.lib.ad.models

/**
 * The "ad_hub_configs" value.
 */
data class HubModel(
    val providers: List<ProviderModel> = listOf(),
    val sources: List<SourceModel> = listOf()
)
