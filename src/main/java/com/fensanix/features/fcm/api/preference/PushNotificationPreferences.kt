/*
 * Persists a single on/off flag for push notifications in a private SharedPreferences file. The
 * file is opened lazily on first access, and one injected instance is shared.
 */
package com.fensanix.features.fcm.api.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushNotificationPreferences @Inject constructor(val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "com.fensanix.$PREFERENCES_FILE",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Reads go straight to SharedPreferences with false as the default, so a value saved earlier
     * survives restarts.
     */
    var pushNotificationsEnabled: Boolean = false
        get() = prefs.getBoolean(PUSH_NOTIFICATIONS, false)
        set(value) {
            field = value
            prefs.edit { putBoolean(PUSH_NOTIFICATIONS, value) }
        }

    companion object {
        const val PREFERENCES_FILE = "push_notification_settings"
        const val PUSH_NOTIFICATIONS = "server_push_general"
    }
}
