package com.elririx.view.umeng

import com.elririx.lib.foundation.remote_config.RemoteConfig

/**
 * The version of the remote config values, kept until reload().
 */
object UMengVersionSettingsProvider {
    const val CONFIG_KEY = "umeng_version_settings"

    var model: UMengVersionSettingsModel? = null
        private set

    /**
     * The value is loaded on first access to the object. Later remote config changes show only
     * after reload().
     */
    init {
        reload()
    }

    /**
     * This is the only writer of model, so readers keep one snapshot between reloads.
     */
    fun reload() {
        model = RemoteConfig.parse(CONFIG_KEY, UMengVersionSettingsModel::class.java)
    }
}
