/*
 * Names the active network's type for reporting; a network that exists but isn't connected also
 * reads as "NONE".
 */
package com.elririx.lib.foundation.utils

import android.content.Context
import android.net.ConnectivityManager

object SystemUtils {
    /**
     * "WIFI", "MOBILE" etc., or "NONE" without a connection.
     */
    @Suppress("DEPRECATION")
    fun connectivityStatusName(ctx: Context): String {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.takeIf { it.isConnected }?.typeName ?: "NONE"
    }
}
