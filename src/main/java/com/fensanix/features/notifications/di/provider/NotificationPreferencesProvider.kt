/*
 * Offers two on/off switches, ticket expiry and heartbeat notifications, backed by
 * NotificationPreferences. getItems reads the current values each time it is called, and
 * onPreferenceChanged writes a flipped switch straight back. That leaves save with nothing to
 * store, so it only reports success.
 */
package com.fensanix.features.notifications.di.provider

import android.content.Context
import com.fensanix.features.notifications.api.preferences.NotificationPreferences
import com.fensanix.features.notifications.api.preferences.NotificationPreferences.Companion.HEARTBEAT_NOTIFICATIONS
import com.fensanix.features.notifications.api.preferences.NotificationPreferences.Companion.TICKET_EXPIRY_NOTIFICATIONS
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.locales.str
import com.fensanix.puffin.R
import javax.inject.Inject

/**
 * The ticket expiry and ticket sync notifications, kept on the device.
 */
class NotificationPreferencesProvider @Inject constructor(
    private val preferences: NotificationPreferences
) : PreferenceProvider() {

    /**
     * Always true, so this group is always offered.
     */
    override suspend fun initialise() = true

    override fun getTitle() = str(R.string.ticket_notification_channel_name)

    /**
     * Both items have an empty description; their ids are the constants that onPreferenceChanged
     * matches.
     */
    override fun getItems() = listOf(
        PreferenceItem(TICKET_EXPIRY_NOTIFICATIONS, str(R.string.local_notification_ticket_expiry_title), "", preferences.ticketExpiryNotificationsEnabled),
        PreferenceItem(HEARTBEAT_NOTIFICATIONS, str(R.string.notification_heartbeat_title), "", preferences.heartbeatNotificationsEnabled)
    )

    override fun onPreferenceChanged(context: Context, id: String, value: Boolean) {
        // Any other id falls through the when and changes nothing.
        when (id) {
            TICKET_EXPIRY_NOTIFICATIONS -> preferences.ticketExpiryNotificationsEnabled = value
            HEARTBEAT_NOTIFICATIONS -> preferences.heartbeatNotificationsEnabled = value
        }
    }

    override suspend fun save(item: PreferenceItem) = true
}
