/*
 * Loads the server-side notification preferences from the repository and sends them back on
 * change. initialise clears and refills the same list, so preferenceItems stays empty until it
 * runs, and a repeated call replaces the entries rather than appending to them.
 */
package com.fensanix.notifications.api.provider

import com.fensanix.api.ApiResponse
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ServerNotificationPreferenceProvider @Inject constructor(
  val repository: NotificationPreferenceRepository
) : NotificationPreferenceProvider() {

  override var groupId: String = ""

  private val _preferenceItems = mutableListOf<Preference>()

  override val preferenceItems: List<Preference>
    get() = _preferenceItems

  override suspend fun initialise() {
    _preferenceItems.clear()
    _preferenceItems.addAll(repository.createServerNotificationPreferences())
  }

  /**
   * The changed item is not used on its own: every PreferenceItem in the current list is saved
   * together.
   */
  override suspend fun onNotifyChange(change: Preference.PreferenceItem): ApiResponse<*> {
    return repository.saveServerNotificationPreferences(preferenceItems.filterIsInstance<Preference.PreferenceItem>())
  }
}
