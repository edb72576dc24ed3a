/*
 * Builds the list of notification preferences each time it is called. Two title entries come
 * first, one for the push group and one for the email group. Extra providers follow, each added
 * only when its config flag is exactly true, and each is tagged with the groupId of one of the
 * titles. A missing flag key counts as off.
 */
package com.fensanix.di

import com.fensanix.R
import com.fensanix.api.FirebaseMessagingProvider
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.locales.str
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.notifications.api.provider.TitlePreferenceProvider
import com.fensanix.notifications.di.NotificationModule
import com.fensanix.notifications.di.notificationComponent

open class AppNotificationModule : NotificationModule() {

    override fun providesFirebaseMessagingDelegate(): FirebaseMessagingDelegate =
        FirebaseMessagingProvider().provideFirebaseMessagingDelegate()

    override fun providesPreferenceProviders(): ArrayList<NotificationPreferenceProvider> {

        val providers = arrayListOf<NotificationPreferenceProvider>()
        // The titles are added first, so they come before any provider of their group in the list.
        providers.add(
            TitlePreferenceProvider(groupId = "push-notifications", titleId = R.string.push_notifications_title.str())
        )
        providers.add(
            TitlePreferenceProvider(groupId = "email-notifications", titleId = R.string.notifications_emails.str())
        )

        if (providers.configComponent().features()[ConfigFeatureKey.personalisedTravelAlerts] == true) {
            // Setting groupId places the server preference under the push-notifications title.
            providers.add(notificationComponent().serverNotificationPreference().apply {
                groupId = "push-notifications"
            })
        }

        // Mobile tickets adds two ticket providers, both in the push group, in this order.
        if (providers.configComponent().features()[ConfigFeatureKey.mobileTickets] == true) {
            providers.add(providers.ticketsComponent().ticketNotificationPreferenceProvider().apply {
                groupId = "push-notifications"
            })

            providers.add(providers.ticketsComponent().heartbeatNotificationPreferenceProvider().apply {
                groupId = "push-notifications"
            })
        }

        // The email opt-in appears only when the user module is enabled.
        if (providers.configComponent().modules()[ConfigModuleKey.user] == true) {
            providers.add(notificationComponent().optInPreferenceProvider().apply {
                groupId = "email-notifications"
            })
        }

        return providers
    }
}
