/*
 * Keeps the time of the last refresh and a database-cleared flag in a private SharedPreferences
 * file that is opened lazily on first use. Writes go through apply(), so they show up in memory at
 * once and reach disk later.
 */
package com.fensanix.api.preference

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import org.joda.time.DateTime

class HeartbeatPreferences @Inject constructor(val context: Context){

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("com.bralelio.puffin.mobileticketingui.heartbeat_preferences", Context.MODE_PRIVATE)
    }

    fun recordRefreshDate(refreshDateTime: DateTime) {
        with(preferences.edit()) {
            putLong(LAST_REFRESH_DATE, refreshDateTime.millis)
            apply()
        }
    }

    fun getLastRefreshDate(): DateTime? {
        val lastRefreshDate = preferences.getLong(LAST_REFRESH_DATE, 0)
        // Zero is the default for a missing key, so a stored value of 0 is treated as "no refresh
        // recorded".
        return if (lastRefreshDate == 0L) {
            null
        } else {
            DateTime(lastRefreshDate)
        }
    }

    fun wasDatabaseCleared(): Boolean {
        return preferences.getBoolean(DATABASE_CLEARED, false)
    }

    fun setDatabaseCleared(cleared: Boolean) {
        with(preferences.edit()) {
            putBoolean(DATABASE_CLEARED, cleared)
            apply()
        }
    }

    /**
     * Removes both keys; afterwards getLastRefreshDate returns null and wasDatabaseCleared returns
     * false.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val LAST_REFRESH_DATE = "LAST_REFRESH_DATE"
        private const val DATABASE_CLEARED = "DATABASE_CLEARED"
    }
}
