/*
 * Defines the contract for a group of notification preferences: a group id, the list of titles and
 * toggle items to show, a load step, and a hook called when a toggle changes. Both hooks default
 * to doing nothing, with onNotifyChange returning null.
 */
package com.fensanix.notifications.api.provider

import com.fensanix.api.ApiResponse

abstract class NotificationPreferenceProvider {
    abstract var groupId: String
    abstract val preferenceItems: List<Preference>

    open suspend fun initialise() {
    }

    open suspend fun onNotifyChange(change: Preference.PreferenceItem): ApiResponse<*>? {
        return null
    }

    sealed class Preference {
        data class PreferenceTitle(val title: String) : Preference()
        data class PreferenceItem(
                val id: String = "",
                val title: String,
                val description: String = "",
                var checked: Boolean = false,
                var enabled: Boolean = true,
                var requiresPermission: Boolean = false,
                var highlighted: Boolean = false
        ) : Preference()
    }
}
