/*
 * Typed reads of the map: getInt takes a number, truncated, or numeric text, e.g. "12" gives 12;
 * isTrue takes true or "true".
 */
package com.elririx.lib.foundation.models

/**
 * Free-form key/value settings as parsed from JSON.
 */
class MetadataModel : HashMap<String, Any?>() {

    fun getString(key: String): String? = get(key)?.toString()

    fun getInt(key: String): Int? = get(key).let { if (it is Number) it.toInt() else it?.toString()?.toIntOrNull() }

    fun isTrue(key: String): Boolean? = get(key)?.let { it == true || it.toString() == "true" }
}
