package com.elririx.lib.foundation

import android.app.Application
import android.content.Context
import androidx.annotation.XmlRes
import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.foundation.remote_config.RemoteConfig

/**
 * Entry point of the libraries: sets up channel, device ids, event tracking and remote config.
 */
object Foundation {

    /**
     * Reading this before init throws, since it is lateinit.
     */
    lateinit var context: Context
        private set

    /**
     * Call once, from the Application. The context kept is the application's, so it outlives every
     * activity.
     */
    fun init(app: Application, settings: Settings) {
        context = app
        Channel.value = settings.channel
        UniqueIds.init(app)
        EventTracking.init(app, settings)
        // Remote config comes last; its listener may be called later on the main thread.
        RemoteConfig.init(app, settings.uMengOption.defaultsXml, settings.uMengOption.onConfigUpdatedListener)
    }

    /**
     * @param channel channel reported with every event
     * @param properties sent along with every event
     */
    class Settings(
        val channel: String,
        val properties: Map<String, Any>,
        val uMengOption: UMengOption,
        val locationOption: LocationOption
    ) {
        class UMengOption(
            val appKey: String,
            val pushSecret: String,
            @XmlRes val defaultsXml: Int,
            val onConfigUpdatedListener: RemoteConfig.OnConfigUpdatedListener?
        )

        class LocationOption(val method: Method, val key: String, val secret: String) {
            /**
             * All is the only method.
             */
            enum class Method { All }
        }
    }
}
