/*
 * Keeps two notification switches in a private SharedPreferences file that is opened lazily on
 * first use. Each getter reads the stored value and gives false when the key is absent. Each
 * setter writes through edit, which applies the change, so a later read sees it at once while the
 * disk write happens in the background.
 */
package com.fensanix.features.tickets.api.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationPreferences @Inject constructor(val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "com.bralelio.puffin.mobileticketingui.$PREFERENCES_FILE",
            Context.MODE_PRIVATE
        )
    }

    var heartbeatNotificationsEnabled: Boolean = false
        get() = prefs.getBoolean(HEARTBEAT_NOTIFICATIONS, false)
        set(value) {
            field = value
            prefs.edit {
                putBoolean(HEARTBEAT_NOTIFICATIONS, value)
            }
        }

    var ticketExpiryNotificationsEnabled: Boolean = false
        get() = prefs.getBoolean(TICKET_EXPIRY_NOTIFICATIONS, false)
        set(value) {
            field = value
            prefs.edit {
                putBoolean(TICKET_EXPIRY_NOTIFICATIONS, value)
            }
        }

    /**
     * Removes every key in the file, so both switches read false again.
     */
    fun clear() {
        prefs.edit { clear() }
    }

    companion object {
        const val PREFERENCES_FILE = "notification_settings"
        const val HEARTBEAT_NOTIFICATIONS = "HEARTBEAT_NOTIFICATIONS"
        const val TICKET_EXPIRY_NOTIFICATIONS = "TICKET_EXPIRY_NOTIFICATIONS"
    }
}
