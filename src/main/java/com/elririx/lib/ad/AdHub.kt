/*
 * Keeps the ad providers and ad sources built from the "ad_hub_configs" remote config entry and
 * hands out ads from them by type and position. On first access it loads that config and registers
 * on the default EventBus. A RemoteConfig.ReloadEvent clears and rebuilds both containers.
 * Providers are kept by name, and sources are grouped by type, then by position, into ordered
 * lists. consume picks a source at a position by weight and falls back to the first source that
 * yields an ad, while preload asks every source to load ahead.
 */
package com.elririx.lib.ad

import android.content.Context
import com.elririx.lib.ad.models.HubModel
import com.elririx.lib.foundation.Foundation
import com.elririx.lib.foundation.remote_config.RemoteConfig
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.random.Random

/**
 * 广告集线器
 *
 * 提供商解析后会被放入Map
 * 广告源解析后会被放入二级Map
 */
object AdHub {

    /**
     * 提供商容器
     */
    private val providers: MutableMap<String, Provider> = mutableMapOf()

    /**
     * 广告源容器
     */
    private val sources = Advertising.TYPES.associateWith { mutableMapOf<String, MutableList<Source>>() }

    private val random = Random(System.currentTimeMillis())

    init {
        reload()
        EventBus.getDefault().register(this@AdHub)
    }

    var defaultNumPerRequest: Int = 5

    var defaultLoadMoreFactor = 3

    /**
     * 广告源预加载
     */
    fun preload() {
        // Sources are created only when their provider exists, so with no providers there is
        // nothing to load.
        if (providers.isEmpty()) {
            // 没有广告提供商，退出预加载
            Logger.t("lib_ad").w("无广告提供商")
            return
        }
        sources.forEach { (_, pos2Sources) ->
            pos2Sources.forEach { (_, sources) ->
                sources.forEach {
                    it.load()
                }
            }
        }
    }

    /**
     * A type outside Advertising.TYPES has no container and returns null without a log; known
     * types go on with that type's position map.
     */
    fun consume(ctx: Context, type: String, pos: String): Advertising? {
        return sources[type]?.let {
            consume(ctx, pos, it)
        }
    }

    /**
     * 从指定广告位取出一个广告，无可用广告则返回null
     */
    private fun consume(ctx: Context, position: String, container: Map<String, List<Source>>): Advertising? {
        val candidates = container[position]
        if (candidates.isNullOrEmpty()) {
            Logger.t("lib_ad").d("广告位${position}无提供商或符合的广告源")
            return null
        }
        // 按权重取
        var dice = random.nextFloat()
        // The dice is a uniform float in [0,1). With weights 0.3 and 0.7 and a dice of 0.5, the
        // first check fails, the dice drops to 0.2 and the second source is asked. If the weights
        // add up to less than the dice, the loop ends without a pick.
        for (candidate in candidates) {
            if (dice <= candidate.model.weight) {
                val ad = candidate.consume()
                ad?.let {
                    return ad
                }
            }
            // The dice shrinks by each passed weight, so every source gets its share; after a
            // matching source returns nothing, the next one is taken.
            dice -= candidate.model.weight
        }

        // 按权重取不到，再顺序取一次
        Logger.t("lib_ad").d("广告位 $position 按照规则内无广告可用，尝试返回第一个可用的广告")
        // The fallback asks every source again in list order, including ones the weighted pass
        // already asked.
        for (candidate in candidates) {
            val ad = candidate.consume()
            ad?.let {
                return ad
            }
        }

        Logger.t("lib_ad").d("广告位 $position 无广告返回")
        return null
    }

    private fun reload() {
        // reset runs first, so anything not in the new config disappears. If parse gives null,
        // both containers stay empty.
        reset()
        RemoteConfig.parse("ad_hub_configs", HubModel::class.java)?.let { hub ->
            hub.providers.forEach { model ->
                AdProviderFactory.create(Foundation.context, model)?.let {
                    providers[model.name] = it
                }
            }
            // Sources are handled after all providers, so a source may name any provider from the
            // same config. A source whose provider was not created is skipped.
            hub.sources.forEach { model ->
                val createdProvider = providers[model.provider]
                if (createdProvider == null) {
                    Logger.t("lib_ad").w(
                        "No adverting provider for source ${model.provider}-${model.posId}-${model.position}"
                    )
                    return@forEach
                }
                // Only types in Advertising.TYPES have a container; other types are logged and
                // dropped, as are sources the factory returns null for.
                if (sources.containsKey(model.type)) {
                    AdSourceFactory.create(Foundation.context, createdProvider, model)?.let {
                        // 创建成功，存入到源容器中
                        sources[model.type]?.let { pos2Source ->
                            pos2Source.getOrPut(model.position) { mutableListOf() }.add(it)
                            Logger.t("lib_ad").d(
                                "Add adverting source ${model.provider}-${model.posId}-${model.position} weight:${model.weight}"
                            )
                        }
                    }
                } else {
                    Logger.t("lib_ad").w(
                        "Unknown adverting type ${model.type}  of source ${model.provider}-${model.posId}-${model.position}"
                    )
                }
            }
        } ?: Logger.t("lib_ad").d("在配置中未发现 ad_hub_configs 字段")
    }

    /**
     * Clears the inner position maps instead of replacing them, since the outer map is read-only
     * and its keys are fixed to the four TYPES.
     */
    private fun reset() {
        providers.clear()
        sources.forEach { (_, value) ->
            value.clear()
        }
    }

    @Subscribe
    fun onReloadConfig(evt: RemoteConfig.ReloadEvent) {
        reload()
    }

    @Subscribe
    fun onAdExposure(evt: Advertising.ImpressionEvent) {
        Logger.d("on ImpressionEvent received")
    }

    @Subscribe
    fun onAdClick(evt: Advertising.ClickEvent) {
        Logger.d("on ClickEvent received")
    }

    @Subscribe
    fun onAdSourceError(evt: Source.ErrorEvent) {
        Logger.d("on onAdSourceError (${evt.message}) received")
    }

    const val POS_NEWS_LIST = "news_list"
}
