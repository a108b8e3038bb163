package com.elririx.lib.foundation

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.umeng.commonsdk.UMConfigure

/**
 * Device ids. Read as properties, and the IMEI also through getImei(); "" when unknown.
 */
object UniqueIds {

    private var deviceImei: String? = null

    /**
     * The JvmName keeps the property getter from clashing with getImei() in JVM signatures.
     */
    @get:JvmName("imei")
    val imei: String
        get() = deviceImei ?: ""

    var androidId: String = ""
        private set

    /**
     * Filled once the OAID lookup answers.
     */
    var oaid: String = ""
        private set

    fun getImei(): String = imei

    /**
     * True when the IMEI was read from the device.
     */
    fun isDeviceImei() = deviceImei != null

    @SuppressLint("HardwareIds", "MissingPermission")
    internal fun init(ctx: Context) {
        // Null when there is no telephony service, the id is empty, or the permission is refused.
        deviceImei = try {
            (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId?.takeIf { it.isNotEmpty() }
        } catch (e: SecurityException) {
            null
        }
        androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // The answer comes later: oaid stays "" until the callback, and a null answer leaves it
        // "".
        UMConfigure.getOaid(ctx) { oaid = it ?: "" }
    }
}
