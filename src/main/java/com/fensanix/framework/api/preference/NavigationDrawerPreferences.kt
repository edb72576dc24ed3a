/*
 * Keeps a single flag in the private navigation_drawer file, which is opened eagerly at
 * construction.
 */
package com.fensanix.framework.api.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers whether the navigation drawer has been shown once (it opens by itself the first time).
 */
class NavigationDrawerPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("navigation_drawer", Context.MODE_PRIVATE)

    /**
     * Stays true until firstLaunch() writes false, and nothing here sets it back.
     */
    fun isFirstLaunch(): Boolean = preferences.getBoolean(FIRST_LAUNCH, true)

    /**
     * apply updates the in-memory value at once and writes to disk later.
     */
    fun firstLaunch() = preferences.edit { putBoolean(FIRST_LAUNCH, false) }

    private companion object {
        const val FIRST_LAUNCH = "first_launch"
    }
}
