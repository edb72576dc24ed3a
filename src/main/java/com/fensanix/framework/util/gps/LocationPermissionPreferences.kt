/*
 * Reads and clears one boolean recording whether the user was prompted for location permission,
 * kept in a private preferences file.
 */
package com.fensanix.framework.util.gps

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationPermissionPreferences @Inject constructor(context: Context) {

    companion object {

        private const val PREFERENCES_FILE = "location_permission"
        private const val USER_PROMPTED_KEY = "user_prompted"
    }

    /**
     * The file is opened on first use.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE) }

    /**
     * Returns false when the key was never written or after clear.
     */
    fun wasUserPrompted(): Boolean = preferences.getBoolean(USER_PROMPTED_KEY, false)

    /**
     * Removes every key in the file, written asynchronously.
     */
    fun clear() = preferences.edit().clear().apply()
}
