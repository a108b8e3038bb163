/*
 * Subclass of the Android application class that stores itself in a static instance and, only in
 * the main process, sets up crash reporting, the Foundation library with remote-config and
 * location options, the KnewView module and its ad preload. loadConfigs runs once at startup and
 * again from onConfigUpdatedListener, so it copies fresh remote values into MainDataModel.configs
 * and uMengSettingsNowVersion each time remote config updates.
 */
package com.elririx.clips

import android.util.Log
import androidx.multidex.MultiDexApplication
import com.elririx.clips.utils.BuglyUtils
import com.elririx.lib.foundation.Channel
import com.elririx.lib.foundation.Foundation
import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.foundation.remote_config.RemoteConfig
import com.elririx.lib.foundation.utils.JsonUtils
import com.elririx.lib.foundation.utils.ProcessUtils
import com.elririx.lib.news.NewsProvider
import com.elririx.view.main.KnewView
import com.elririx.view.main.MainDataModel
import com.elririx.view.statistics.UMENG_CLOUDCONFIG_VERSION
import com.elririx.view.umeng.UMengVersionSettingsProvider
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus

class App : MultiDexApplication() {
    companion object {
        /**
         * Assigned in onCreate before the main-process check, so every process of the app has it.
         */
        lateinit var instance: App
            private set

        /**
         * Holds the version read by loadConfigs, or the fallback text when the provider has no
         * model yet.
         */
        var uMengSettingsNowVersion = ""
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        init()
    }

    private fun init() {
        // Any process other than the main one returns here with none of the libraries set up.
        if (!ProcessUtils.isOnMainProcess(this))
            return
        BuglyUtils.initBugly(this)
        Foundation.init(
            this,
            Foundation.Settings(
                "clips",
                mapOf("app_version_name" to "1.0", "app_version_code" to 2054),
                Foundation.Settings.UMengOption(
                    "YOUR_UMENG_APP_KEY",
                    "",
                    R.xml.cloud_config_parms,
                    onConfigUpdatedListener
                ),
                Foundation.Settings.LocationOption(
                    Foundation.Settings.LocationOption.Method.All,
                    "YOUR_LOCATION_KEY", "YOUR_LOCATION_SECRET"
                )
            )
        )

        loadConfigs()
        KnewView.init(this)
        KnewView.preLoadAd()

        Logger.v("渠道--" + Channel.value)
    }


    private fun loadConfigs() {
        EventBus.getDefault().post(RemoteConfig.ReloadEvent())
        uMengSettingsNowVersion = UMengVersionSettingsProvider.model?.version ?: "未获取"
        // When the model is null the previous MainDataModel.configs value stays in place.
        NewsProvider.model?.let {
            Log.e("asd", "数据数据--" + JsonUtils.serialize(it))
            MainDataModel.configs = it
        }
    }

    private val onConfigUpdatedListener = object : RemoteConfig.OnConfigUpdatedListener {
        override fun onUpdated() {
            Logger.v("友盟配置有更新")
            UMengVersionSettingsProvider.reload()

            // 配置刷新后，上报新的云控参数版本
            EventTracking.EventBuilder(UMENG_CLOUDCONFIG_VERSION)
                .addParam("version", getUMengSettingsVersion())
                .send(instance, true)

            // Runs the startup load again, which also posts another ReloadEvent.
            loadConfigs()
        }
    }

    private fun getUMengSettingsVersion(): String {
        return UMengVersionSettingsProvider.model?.version ?: "未获取"
    }

}
