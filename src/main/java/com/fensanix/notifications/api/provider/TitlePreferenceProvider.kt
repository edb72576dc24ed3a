/*
 * Supplies a fixed one-item list, a title entry built from titleId.
 */
package com.fensanix.notifications.api.provider

class TitlePreferenceProvider(override var groupId: String, titleId: String) :
  NotificationPreferenceProvider() {

  override val preferenceItems: List<Preference> =
    listOf(Preference.PreferenceTitle(titleId))
}
