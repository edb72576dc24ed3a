/*
 * Exposes one toggle for ticket-expiry notifications to the notification settings and applies
 * changes to it. The item's checked state is read from NotificationPreferences once, when this
 * singleton is built. onNotifyChange writes the new value back, asks the first registered
 * TicketsUiModule to reschedule the expired-ticket worker, and records the setting with
 * PuffinTracker.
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
class HeartbeatNotificationPreferenceProvider @Inject constructor(
    val prefs: NotificationPreferences,
) : NotificationPreferenceProvider() {

    override var groupId: String = ""

    /**
     * The checked value is taken from the stored flag only when this item is created, so later
     * writes to prefs do not update it here.
     */
    private val expiryItem = Preference.PreferenceItem(
        id = "expiry",
        title = str(R.string.notification_expire_title),
        description = str(R.string.notification_expire_body),
        checked = prefs.ticketExpiryNotificationsEnabled,
        enabled = true
    )

    override val preferenceItems: List<Preference> =
        listOf(expiryItem)

    override suspend fun onNotifyChange(change: Preference.PreferenceItem): ApiResponse<Any>? {
        // Changes whose id is not "expiry" are ignored, and the method returns null whatever the
        // id.
        if (change.id == expiryItem.id) {
            prefs.ticketExpiryNotificationsEnabled = change.checked
            // If no TicketsUiModule is registered, firstOrNull yields null and rescheduling is
            // skipped without error.
            val ticketUiModule = frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
            ticketUiModule?.scheduleExpiredTicketWorker()
            PuffinTracker.ticketExpiryNotificationSetting(change.checked)
        }
        return null
    }

}
