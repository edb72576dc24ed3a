/*
 * Persists push notification state, namely the server push token and the travel updates, prompt
 * dismissed and permission denied flags, as one key each in a private SharedPreferences store.
 * Every property reads the store on access and writes through the edit extension, which applies
 * asynchronously rather than committing.
 */
package com.fensanix.notifications.api.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Push notification preferences.
 *
 * This class stores individual push notification preferences.
 */
@Singleton
class PushNotificationPreferences @Inject constructor(val context: Context) {
    /**
     * Opened lazily on first use, so constructing the singleton touches no storage.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("com.fensanix.push_notification_settings", Context.MODE_PRIVATE) }

    companion object {
        const val PREFERENCES_FILE = "push_notification_settings"
        const val PUSH_TOKEN = "server_push_token"
        const val PROMPT_DISMISSED = "travel_updates_prompt_dismissed"
        const val WAS_DENIED = "permission_denied"
    }

    /**
     * Removes every key, so all flags read false again and the token reads null.
     */
    fun clear() = prefs.edit { clear() }

    /**
     * Setting null removes the key, since putString with a null value acts as a removal.
     */
    var pushToken: String?
        get() = prefs.getString(PUSH_TOKEN, null)
        set(value) = prefs.edit { putString(PUSH_TOKEN, value) }

    var travelUpdatesEnabled: Boolean
        get() = prefs.getBoolean("travel_updates", false)
        set(value) = prefs.edit { putBoolean("travel_updates", value) }

    var travelUpdatesDismissed: Boolean
        get() = prefs.getBoolean(PROMPT_DISMISSED, false)
        set(value) = prefs.edit { putBoolean(PROMPT_DISMISSED, value) }
    
    var permissionDenied: Boolean
        get() = prefs.getBoolean(WAS_DENIED, false)
        set(value) = prefs.edit { putBoolean(WAS_DENIED, value) }
}
