/*
 * Keeps the operator's bounding box and map centre in a private SharedPreferences file, so they
 * outlast the process; each getter reads the file afresh and each setter writes at once. The edges
 * are stored as floats and the centre as raw double bits.
 */
package com.fensanix.mapping.api.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The operator's area (its bounding box) and the centre its maps open on, as last given by the
 * operator API. Until then the area is the whole world and the centre 0,0.
 */
@Singleton
class OperatorPreferences @Inject constructor(context: Context) {

    /**
     * Lazy, so the file is opened on the first read or write, not when the singleton is built.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * SharedPreferences has no double type; storing the raw long bits keeps a coordinate exact
     * where a float would round it.
     */
    private fun double(key: String, default: Double) =
        Double.fromBits(preferences.getLong(key, default.toRawBits()))

    private fun putDouble(key: String, value: Double) = preferences.edit { putLong(key, value.toRawBits()) }

    var top: Float
        get() = preferences.getFloat(TOP, 90f)
        set(value) = preferences.edit { putFloat(TOP, value) }

    var bottom: Float
        get() = preferences.getFloat(BOTTOM, -90f)
        set(value) = preferences.edit { putFloat(BOTTOM, value) }

    var left: Float
        get() = preferences.getFloat(LEFT, -180f)
        set(value) = preferences.edit { putFloat(LEFT, value) }

    var right: Float
        get() = preferences.getFloat(RIGHT, 180f)
        set(value) = preferences.edit { putFloat(RIGHT, value) }

    var center: LatLng
        get() = LatLng(double(CENTER_LAT, 0.0), double(CENTER_LNG, 0.0))
        set(value) {
            putDouble(CENTER_LAT, value.latitude)
            putDouble(CENTER_LNG, value.longitude)
        }

    /**
     * Southwest is bottom,left and northeast top,right; with nothing stored this spans latitudes
     * -90 to 90 and longitudes -180 to 180.
     */
    val bounds: LatLngBounds
        get() = LatLngBounds(LatLng(bottom.toDouble(), left.toDouble()), LatLng(top.toDouble(), right.toDouble()))

    /**
     * Removes every key, so each getter falls back to its default.
     */
    fun clear() = preferences.edit { clear() }

    private companion object {
        const val PREFERENCES_FILE = "operator_preferences"
        const val TOP = "top"
        const val BOTTOM = "bottom"
        const val LEFT = "left"
        const val RIGHT = "right"
        const val CENTER_LAT = "center_lat"
        const val CENTER_LNG = "center_lng"
    }
}
