/*
 * Exposes one toggle for heartbeat notifications to the notification settings and applies changes
 * to it. The item's checked state is read from NotificationPreferences once, when this singleton
 * is built. onNotifyChange stores the new value, asks the first registered TicketsUiModule to
 * reschedule the heartbeat worker, and records the setting with PuffinTracker.
 */
package com.fensanix.features.tickets.di.provider

import com.fensanix.api.ApiResponse
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.locales.R
import com.fensanix.locales.str
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TicketNotificationPreferenceProvider @Inject constructor(
    val prefs: NotificationPreferences,
) : NotificationPreferenceProvider() {

    override var groupId: String = ""

    /**
     * The checked value comes from the stored heartbeat flag at construction time only.
     */
    private val connectionItem = Preference.PreferenceItem(
        id = "heartbeat",
        title = str(R.string.notification_heartbeat_title),
        description = str(R.string.notification_heartbeat_body),
        checked = prefs.heartbeatNotificationsEnabled,
        enabled = true
    )

    override val preferenceItems: List<Preference> =
        listOf(connectionItem)

    override suspend fun onNotifyChange(change: Preference.PreferenceItem): ApiResponse<Any>? {
        // Only a change with id "heartbeat" is acted on; any other id falls through to return
        // null.
        if (change.id == connectionItem.id) {
            prefs.heartbeatNotificationsEnabled = change.checked
            // When no TicketsUiModule is registered, the safe call skips rescheduling without
            // error.
            val ticketUiModule = frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
            ticketUiModule?.scheduleHeartbeatWorker()
            PuffinTracker.heartbeatNotificationSetting(change.checked)
        }
        return null
    }
}
