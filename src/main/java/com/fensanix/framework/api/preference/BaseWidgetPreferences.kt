/*
 * Stores settings for each widget as one JSON string in a private SharedPreferences file named
 * prefStore, which defaults to the package name, keyed by the widget id as text. Subclasses write
 * a map with setValues, read it back with getValues and remove it with delete.
 */
package com.fensanix.framework.api.preference

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONObject

open class BaseWidgetPreferences(
    val context: Context,
    val prefStore: String = context.packageName
) {

    protected val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(prefStore, Context.MODE_PRIVATE)
    }

    protected fun setValues(widgetId: Int, map: Map<String, Any?>) {
        val json = JSONObject()
        // If JSONObject.put throws, nothing is saved and the error is dropped; a null value
        // removes its key, so it is not stored.
        try {
            map.entries.forEach { entry ->
                json.put(entry.key, entry.value)
            }
            preferences.edit().putString(widgetId.toString(), json.toString()).apply()
        } catch (_: Exception) { }
    }

    protected fun getValues(widgetId: Int): HashMap<String, Any> {
        preferences.getString(widgetId.toString(), null)?.let { json ->
            return try {
                val map = JSONObject(json)
                val returnMap = hashMapOf<String, Any>()
                map.keys().forEach {
                    returnMap[it] = map[it]
                }
                returnMap
            } catch (ex: Exception) {
                // Stored text that cannot be parsed gives an empty map, just as a missing entry
                // does.
                HashMap()
            }
        }
        return HashMap()
    }

    fun delete(widgetId: Int) {
        preferences.edit().remove(widgetId.toString()).apply()
    }

}
