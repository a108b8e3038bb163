package com.elririx.view.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import com.elririx.lib.ad.AdHub
import com.tencent.smtt.sdk.QbSdk

/**
 * Holds the Application and whichever Activity is assigned to activity, so the static-field lint
 * warning is suppressed for this object.
 */
@SuppressLint("StaticFieldLeak")
object KnewView {

    lateinit var application: Application

    var activity: Activity? = null

    @Suppress("NAME_SHADOWING")
    fun init(application: Application) {
        // Assigned before initWeb and initDraraLio, which both rely on the stored application.
        this.application = application
        initWeb()
        // Must be set before initDraraLio, which reads littleShowGuide into the player config.
        DraraLioSdk.littleShowGuide = true
        DraraLioSdk.initDraraLio(application)
        // The first little videos are fetched ahead, so the little-video channel opens with them
        // (and its topics).
        DraraLioSdk.preLoadDraraLioVideo()
    }

    private fun initWeb() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The TBS settings are passed before initX5Environment so they apply to that
        // initialization.
        QbSdk.initTbsSettings(map)

        // 初始化腾讯浏览器
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.e("asd", "X5内核加载 $isX5Core")
            }

            override fun onCoreInitFinished() {}
        }
        QbSdk.initX5Environment(application, cb)
    }


    /**
     * 预加载广告
     */
    fun preLoadAd() {
        AdHub.preload()
    }

}
