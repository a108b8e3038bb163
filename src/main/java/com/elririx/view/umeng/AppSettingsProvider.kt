package com.elririx.view.umeng

import com.elririx.lib.foundation.remote_config.RemoteConfig

/**
 * The app settings, read from remote config on each call.
 */
object AppSettingsProvider {
    const val CONFIG_KEY = "app_settings"

    /**
     * Not cached here. Every call parses the config again and may return null.
     */
    fun getModel(): AppSettingsModel? = RemoteConfig.parse(CONFIG_KEY, AppSettingsModel::class.java)
}
