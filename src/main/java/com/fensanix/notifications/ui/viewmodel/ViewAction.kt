/*
 * One-off actions sent to the view, covering permission prompts and a preference request that
 * failed with its API error.
 */
package com.fensanix.notifications.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider

sealed class ViewAction {
    data object PermissionDenied: ViewAction()

    /**
     * pref is null when no item is named.
     */
    data class RequestPermission(val pref: NotificationPreferenceProvider.Preference.PreferenceItem? = null): ViewAction()

    data class RequestFailed(val pref: NotificationPreferenceProvider.Preference.PreferenceItem, val error: ApiResponse.Error): ViewAction()
}
