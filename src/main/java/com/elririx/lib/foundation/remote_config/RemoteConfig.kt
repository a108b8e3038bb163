package com.elririx.lib.foundation.remote_config

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.annotation.XmlRes
import com.elririx.lib.foundation.utils.JsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.logger.Logger
import org.xmlpull.v1.XmlPullParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Config values: defaults from an XML resource, replaced by the values fetched from the config
 * service. Each fetch that brings a new version is announced to the listener on the main thread;
 * the fetched configs and their version are kept in SharedPreferences and taken again at init.
 */
object RemoteConfig {

    /**
     * Address of the config service (e.g. "http://127.0.0.1:8080"), from the system property
     * remote_config.url; null keeps the defaults.
     */
    @JvmStatic
    var serviceUrl: String? = System.getProperty("remote_config.url")

    /**
     * Guarded by itself: every read and write of values and version takes this lock.
     */
    private val values = mutableMapOf<String, String>()
    private var version: String? = null

    fun init(ctx: Context, @XmlRes defaults: Int, listener: OnConfigUpdatedListener?) {
        val prefs = ctx.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        // Defaults first, then the last fetched configs over them, so a fetched value wins.
        synchronized(values) {
            values.clear()
            values.putAll(readDefaults(ctx, defaults))
            version = prefs.getString("version", null)
            prefs.getString("configs", null)?.let { putConfigs(JsonParser.parseString(it).asJsonObject) }
        }
        // Fetched off the main thread. Without a url there is no fetch and the listener is never
        // called.
        serviceUrl?.let { url -> thread(name = "remote_config") { fetch(url, prefs, listener) } }
    }

    fun getString(key: String): String? = synchronized(values) { values[key] }

    /**
     * The value of key parsed as JSON, or null when absent or unreadable.
     */
    fun <T> parse(key: String, cls: Class<T>): T? = getString(key)?.let {
        try {
            JsonUtils.parse(it, cls)
        } catch (e: Exception) {
            Logger.e(e, "config $key")
            null
        }
    }

    /**
     * <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>
     */
    private fun readDefaults(ctx: Context, @XmlRes res: Int): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val parser = ctx.resources.getXml(res)
        var tag: String? = null
        var key: String? = null
        // The text of a value is kept under the last key read; a key stays in force until the next
        // key.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                // Cleared at every end tag, so whitespace between elements is ignored.
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { map[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return map
    }

    /** Fetched configs over the values (held under the values lock): strings as they are, the rest as JSON. */
    private fun putConfigs(configs: JsonObject) {
        // Merged over the current values: keys the fetch does not carry keep their default or
        // earlier value.
        configs.entrySet().forEach { (k, v) ->
            values[k] = if (v.isJsonPrimitive) v.asString else v.toString()
        }
    }

    private fun fetch(url: String, prefs: SharedPreferences, listener: OnConfigUpdatedListener?) {
        try {
            // With no stored version, "" is sent.
            val current = synchronized(values) { version } ?: ""
            val conn = URL("$url/configs?version=" + URLEncoder.encode(current, "UTF-8"))
                .openConnection() as HttpURLConnection
            // Any other status keeps the values, and the listener is not called.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                conn.disconnect()
                return
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val json = JsonParser.parseString(body).asJsonObject
            // Without "configs" only the version changes.
            val configs = json.getAsJsonObject("configs") ?: JsonObject()
            synchronized(values) {
                // Null when the answer has no version.
                version = json.get("version")?.asString
                putConfigs(configs)
            }
            // Only this fetch's configs are stored, to be laid over the defaults at the next init.
            // A null version removes the stored one.
            prefs.edit().putString("version", version).putString("configs", configs.toString()).apply()
            Logger.t("lib_foundation").d("remote config version $version")
            // The listener is always called on the main thread.
            Handler(Looper.getMainLooper()).post { listener?.onUpdated() }
        } catch (e: Exception) {
            // Network and parse failures are only logged, and the values stay as they were.
            Logger.e(e, "remote config fetch failed")
        }
    }

    /**
     * Posted on EventBus to make readers parse their values again.
     */
    class ReloadEvent

    interface OnConfigUpdatedListener {
        fun onUpdated()
    }
}
