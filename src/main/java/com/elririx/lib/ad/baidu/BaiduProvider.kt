/*
 * Holds the provider name constant and, each time an instance is created, turns on the SkyDex
 * SDK's location, device-ID, storage and app-list permission settings through its static setters.
 */
package com.elririx.lib.ad.baidu

import android.content.Context

import com.elririx.feed.ckf.SkyPermissionSettings
import com.elririx.lib.ad.Provider
import com.elririx.lib.ad.models.ProviderModel

class BaiduProvider(
    ctx: Context,
    model: ProviderModel
) : Provider(ctx, model) {

    companion object {

        const val NAME = "baidu"

    }

    init {
        SkyPermissionSettings.setPermissionLocation(true)
        SkyPermissionSettings.setPermissionReadDeviceID(true)
        SkyPermissionSettings.setPermissionStorage(true)
        SkyPermissionSettings.setPermissionAppList(true)
    }

}
