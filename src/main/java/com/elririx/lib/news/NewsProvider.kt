package com.elririx.lib.news

import com.elririx.lib.foundation.remote_config.RemoteConfig
import com.elririx.lib.news.models.NewsProviderModel

/**
 * The news config, read from remote config on each access.
 */
object NewsProvider {
    const val CONFIG_KEY = "news_configs"

    /**
     * Parsed again on each read, so it follows config updates; null when absent or unreadable.
     */
    val model: NewsProviderModel?
        get() = RemoteConfig.parse(CONFIG_KEY, NewsProviderModel::class.java)
}
