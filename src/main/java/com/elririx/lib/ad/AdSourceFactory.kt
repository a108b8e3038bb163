/*
 * Builds a Source for a SourceModel by checking first the model's type and then the provider's
 * name. Only the feed type together with BaiduProvider.NAME yields a BaiduFeedSource. Every other
 * combination is logged as a warning and returns null, and AdHub skips such sources.
 */
package com.elririx.lib.ad

import android.content.Context
import com.elririx.lib.ad.baidu.BaiduFeedSource
import com.elririx.lib.ad.baidu.BaiduProvider
import com.elririx.lib.ad.models.SourceModel
import com.orhanobut.logger.Logger

object AdSourceFactory {

    fun create(ctx: Context, provider: Provider, model: SourceModel): Source? {
        val source = when (model.type) {
            Advertising.TYPE_FEED -> createFeedSource(ctx, provider, model)
            else -> null
        }
        // A feed model whose provider is unsupported is warned about twice, here and in
        // createFeedSource.
        source ?: Logger.t("lib_ad").w("Source not found with type ${model.type}")
        return source
    }

    private fun createFeedSource(ctx: Context, provider: Provider, model: SourceModel): Source? {
        val source = when (provider.model.name) {
            BaiduProvider.NAME -> BaiduFeedSource(ctx, provider, model)
            else -> null
        }
        source ?: Logger.t("lib_ad")
            .w("Source not found with type ${model.type} of provider ${provider.model.name}")
        return source
    }
}
