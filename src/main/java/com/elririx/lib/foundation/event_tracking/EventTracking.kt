/*
 * Sets up UMeng analytics from the foundation settings, then forwards page starts and ends and
 * named events to MobclickAgent. init has to run first, as Foundation.init does it, and registers
 * the settings' properties to go with every event. EventBuilder collects parameters and can send
 * an event to the log only.
 */
package com.elririx.lib.foundation.event_tracking

import android.content.Context
import com.elririx.lib.foundation.Foundation
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject

/**
 * Hands events and page states to UMeng's analytics.
 */
object EventTracking {

    enum class State { Resume, Pause }

    internal fun init(ctx: Context, settings: Foundation.Settings) {
        val option = settings.uMengOption
        UMConfigure.preInit(ctx, option.appKey, settings.channel)
        UMConfigure.init(ctx, option.appKey, settings.channel, UMConfigure.DEVICE_TYPE_PHONE, option.pushSecret)
        // Pages are the fragments, reported through onFragmentStateChanged
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        MobclickAgent.registerPreProperties(ctx, JSONObject(settings.properties))
    }

    fun onFragmentStateChanged(ctx: Context, pageName: String, state: State) {
        // A page closes only when the Pause carries the same pageName as its Resume.
        when (state) {
            State.Resume -> MobclickAgent.onPageStart(pageName)
            State.Pause -> MobclickAgent.onPageEnd(pageName)
        }
    }

    class EventBuilder(private val name: String) {
        private val params = mutableMapOf<String, Any>()

        /**
         * A null value is left out.
         */
        fun addParam(key: String, value: Any?): EventBuilder {
            value?.let { params[key] = it }
            return this
        }

        /**
         * @param toUMeng false only logs the event
         */
        fun send(ctx: Context, toUMeng: Boolean) {
            Logger.t("lib_foundation").d("event $name $params")
            if (toUMeng) MobclickAgent.onEventObject(ctx, name, params)
        }
    }
}
