/*
 * Wraps one shared Gson for writing and reading JSON; parseList builds the List of cls type at
 * runtime, since a Class alone can't carry the element type.
 */
package com.elririx.lib.foundation.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {
    private val gson = Gson()

    fun serialize(obj: Any?): String = gson.toJson(obj)

    fun <T> parse(json: String, cls: Class<T>): T = gson.fromJson(json, cls)

    /**
     * A null text gives an empty list.
     */
    fun <T> parseList(json: String?, cls: Class<T>): List<T> =
        json?.let { gson.fromJson<List<T>>(it, TypeToken.getParameterized(List::class.java, cls).type) } ?: listOf()
}
