/*
 * Builds the provider named by a config model; only BaiduProvider.NAME is known, and any other
 * name logs a warning and gives null.
 */
package com.elririx.lib.ad

import android.content.Context
import com.elririx.lib.ad.baidu.BaiduProvider
import com.elririx.lib.ad.models.ProviderModel
import com.orhanobut.logger.Logger

object AdProviderFactory {

    fun create(ctx: Context, model: ProviderModel): Provider? {
        val provider = when (model.name) {
            BaiduProvider.NAME -> BaiduProvider(ctx, model)
            else -> null
        }
        provider ?: Logger.t("lib_ad").w("Provider not found with name ${model.name}")
        return provider
    }
}
