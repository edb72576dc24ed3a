package com.bralelio.navigationdrawer.drawer

import android.content.Context
import android.content.SharedPreferences

/**
 * Wrapper for SharedPreferences
 * used to store first time app usage booleans
 *
 * @constructor - initiates an instance of [NavigationPreferences]
 */
open class NavigationPreferences(context: Context) {

    companion object {
        private const val prefsName = "navigation_drawer_preferences"
        private const val firstLaunchKey = "FIRST_LAUNCH"
    }

    /**
     * Preferences are opened lazily on first read or write, not when the object is built.
     */
    private val preferencesLazy by lazy { PreferencesInitializer(context).createPreferences() }
    private val preferences: SharedPreferences get() = preferencesLazy

    /**
     * @return - true if the app hasn't ever been run before
     */
    fun isFirstLaunch() = preferences.getBoolean(firstLaunchKey, true)

    /**
     * Marks the app as having been run before
     */
    fun markLaunched() {
        val editor = preferences.edit()
        editor.putBoolean(firstLaunchKey, false)
        // Written asynchronously; the in-memory value updates at once, so an immediate
        // isFirstLaunch call returns false.
        editor.apply()
    }

    private class PreferencesInitializer(private val context: Context) {
        /** Method to initialize and return the instance of [SharedPreferences] */
        fun createPreferences(): SharedPreferences {
            return context.getSharedPreferences("com.bralelio.arctic.navigationdrawer.$prefsName", Context.MODE_PRIVATE)
        }
    }
}
