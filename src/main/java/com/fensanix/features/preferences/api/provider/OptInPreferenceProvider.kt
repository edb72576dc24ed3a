/*
 * Supplies the opt-in preference section. initialise loads the logged-in user's preference values
 * and form definitions from the API, getTitle and getItems render them, onPreferenceChanged edits
 * the local values and save posts them back. Until initialise succeeds, form is empty, so there is
 * no title and no items.
 */
package com.fensanix.features.preferences.api.provider

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.user.terms.PreferenceEmbed
import com.fensanix.api.features.user.terms.UserPreferenceApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.locales.str
import locales.R
import javax.inject.Inject

class OptInPreferenceProvider @Inject constructor(
  val userRepository: UserRepository,
  @HalApi val apiService: UserPreferenceApiService
) : PreferenceProvider() {
  private var form: List<PreferenceEmbed> = ArrayList()

  override suspend fun initialise(): Boolean {
    // A logged-out user or a failed request returns false and leaves the earlier properties and
    // form untouched.
    if (userRepository.isLoggedIn().not()) return false

    val response = apiService.getUserPreferences()

    return if (response is ApiResponse.Success) {
      // Clears before copying so keys absent from the new response do not survive from an earlier
      // load.
      properties.clear()
      properties.putAll(response.data.properties)
      form = response.data.embeds?.preference
          ?: ArrayList<PreferenceEmbed>()

      true
    } else {
      false
    }
  }

  override fun getTitle(): String {
    // Empty title when no form has loaded, including before initialise or after a response without
    // embeds.
    if (form.isEmpty()) return ""
    return str(R.string.notifications_emails)
  }

  override fun getItems(): List<PreferenceItem> {
    return form
      .filter { it.type == "optin" }
      .map { PreferenceItem(it.id, it.name, it.description, properties[it.id] ?: false) }
  }

  override fun onPreferenceChanged(context: Context, id: String, value: Boolean) {
    // Only edits the local map, and nothing reaches the server until save.
    properties[id] = value
  }

  override suspend fun save(item: PreferenceItem): Boolean {
    // Sends the whole map, not just item, so every change since the last load goes out in one
    // call.
    apiService.setUserPreferences(properties)
    return true
  }

  /**
   * Preference values keyed by embed id, shared by getItems, onPreferenceChanged and save.
   */
  private var properties = HashMap<String, Boolean>()
}
