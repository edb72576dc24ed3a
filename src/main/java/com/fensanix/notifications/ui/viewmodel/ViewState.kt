/*
 * Immutable screen state: preference lists grouped by string key, permission and login flags, a
 * loading flag and a nonce.
 */
package com.fensanix.notifications.ui.viewmodel

import com.fensanix.framework.api.Nonce
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider

data class ViewState(
    val preferences: Map<String, List<NotificationPreferenceProvider.Preference>>? = null,
    val hasPermission: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = true,
    val nonce: String = Nonce.string
)
