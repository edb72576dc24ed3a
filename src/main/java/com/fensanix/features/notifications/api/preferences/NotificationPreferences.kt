/*
 * Stores two notification on/off switches, ticket expiry and heartbeat, in a private
 * SharedPreferences file, each read as false until set.
 */
package com.fensanix.features.notifications.api.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationPreferences @Inject constructor( val context: Context ) {

    /**
     * Opened lazily on first property access; the file name is a fixed prefix joined to
     * PREFERENCES_FILE.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("com.bralelio.puffin.mobileticketingui." + PREFERENCES_FILE,Context.MODE_PRIVATE)
    }

    /**
     * The getter always reads from the preferences, so the backing field only mirrors the last
     * value set through this instance.
     */
    var ticketExpiryNotificationsEnabled: Boolean = false
        get() = prefs.getBoolean( TICKET_EXPIRY_NOTIFICATIONS  , false )
        set(enabled) {
            field = enabled
            prefs.edit().run {
                putBoolean( TICKET_EXPIRY_NOTIFICATIONS, enabled )
                // apply() writes to disk asynchronously, but the in-memory map is updated at once,
                // so a following get sees the new value.
                apply()
            }
        }

    var heartbeatNotificationsEnabled: Boolean = false
        get() = prefs.getBoolean( HEARTBEAT_NOTIFICATIONS, false )
        set(enabled) {
            field = enabled
            prefs.edit().run {
                putBoolean( HEARTBEAT_NOTIFICATIONS, enabled )
                apply()
            }
        }

    companion object {
        const val PREFERENCES_FILE = "notification_settings"
        const val TICKET_EXPIRY_NOTIFICATIONS = "TICKET_EXPIRY_NOTIFICATIONS"
        const val HEARTBEAT_NOTIFICATIONS = "HEARTBEAT_NOTIFICATIONS"
    }

 }
