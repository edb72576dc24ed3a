/*
 * Boolean map settings kept in one private SharedPreferences file. Each is exposed as a property
 * that reads on get and writes on set. The class is marked Singleton, so a scoped component hands
 * out one shared instance.
 */
package com.fensanix.api.preference

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The map screens' own settings: location tracking, the live buses and bike share layers and the
 * zoom banner's collapsed state.
 */
@Singleton
class MapPreferences @Inject constructor(context: Context) {

    /**
     * A separate file keeps these keys apart from other preferences, so clear removes only the map
     * settings.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.fensanix.map_preferences", Context.MODE_PRIVATE)

    /**
     * Tracking and live buses default to on, while mock location, bike share and the collapsed
     * banner default to off. Each setter uses apply, which writes to disk asynchronously but makes
     * the new value visible to the next get at once.
     */
    var isTrackingEnabled: Boolean
        get() = preferences.getBoolean(TRACKING_ENABLED, true)
        set(value) = preferences.edit().putBoolean(TRACKING_ENABLED, value).apply()

    /**
     * Set on a test device to keep the map from listening for real location fixes.
     */
    var isMockLocationEnabled: Boolean
        get() = preferences.getBoolean(MOCK_LOCATION_ENABLED, false)
        set(value) = preferences.edit().putBoolean(MOCK_LOCATION_ENABLED, value).apply()

    var isLiveBusesEnabled: Boolean
        get() = preferences.getBoolean(LIVE_BUSES_ENABLED, true)
        set(value) = preferences.edit().putBoolean(LIVE_BUSES_ENABLED, value).apply()

    var bikeShareEnabled: Boolean
        get() = preferences.getBoolean(BIKE_SHARE_ENABLED, false)
        set(value) = preferences.edit().putBoolean(BIKE_SHARE_ENABLED, value).apply()

    var bannerZoomCollapsed: Boolean
        get() = preferences.getBoolean(BANNER_ZOOM_COLLAPSED, false)
        set(value) = preferences.edit().putBoolean(BANNER_ZOOM_COLLAPSED, value).apply()

    /**
     * Returns every setting to its default, because each getter falls back to its default once its
     * key is gone.
     */
    fun clear() = preferences.edit().clear().apply()

    /**
     * These strings are the stored keys, so renaming one loses the value saved under the old name.
     */
    companion object {
        private const val TRACKING_ENABLED = "tracking_enabled"
        private const val MOCK_LOCATION_ENABLED = "mock_location_enabled"
        private const val LIVE_BUSES_ENABLED = "live_buses_enabled"
        private const val BIKE_SHARE_ENABLED = "bike_share_enabled"
        private const val BANNER_ZOOM_COLLAPSED = "banner_zoom_collapsed"
    }
}
