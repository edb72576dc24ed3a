/*
 * Backs the email-notification group with opt-in preferences loaded from the repository.
 * initialise must run before the list is shown; it replaces the list contents with a fresh set,
 * and each change saves the whole set of items rather than only the changed one.
 */
package com.fensanix.notifications.api.provider

import com.fensanix.api.ApiResponse
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository
import javax.inject.Inject

class OptInPreferenceProvider @Inject constructor(
    val repository: NotificationPreferenceRepository
) : NotificationPreferenceProvider() {
    override var groupId: String = "email-notification"

    private val _preferenceItems: MutableList<Preference> = mutableListOf()
    /**
     * Exposes the same mutable list read-only, so clear and addAll in initialise show through
     * preferenceItems without reassignment.
     */
    override val preferenceItems: List<Preference> = _preferenceItems

    override suspend fun initialise() {
        _preferenceItems.clear()
        _preferenceItems.addAll(repository.createOptInNotificationPreferences())
    }

    /**
     * Filters out titles and sends every PreferenceItem, then returns the repository's response.
     */
    override suspend fun onNotifyChange(change: Preference.PreferenceItem): ApiResponse<*>? {
        return repository.saveOptInPreferences(preferenceItems.filterIsInstance<Preference.PreferenceItem>())
    }
}
