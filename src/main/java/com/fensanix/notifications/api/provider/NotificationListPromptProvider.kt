package com.fensanix.notifications.api.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.Config
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding
import com.fensanix.notifications.di.NotificationUiModule
import com.fensanix.ui.viewholder.NotificationListPromptViewHolder
import dev.shreyaspatil.permissionFlow.PermissionFlow
import javax.inject.Inject

/**
 * The prompt in lists (favourites, services, departures) that invites the user to turn on travel
 * update notifications, until they are on or the prompt is dismissed.
 */
class NotificationListPromptProvider @Inject constructor(
    @Config private val features: Map<ConfigFeatureKey, @JvmSuppressWildcards Boolean>,
    private val preferenceRepository: NotificationPreferenceRepository,
    private val permissionRepo: PermissionFlow
) {
    /** Travel updates are on and notifications may be shown. */
    val isPreferenceEnabled: Boolean
        get() = preferenceRepository.travelUpdatesEnabled &&
            permissionRepo.getPermissionState(NotificationUiModule.NOTIFICATION_PERMISSION).value.isGranted

    fun shouldShowPrompt(): Boolean =
        features[ConfigFeatureKey.personalisedTravelAlerts] == true &&
            !isPreferenceEnabled && !preferenceRepository.travelUpdatesDismissed

    fun providePromptViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? =
        if (shouldShowPrompt()) {
            NotificationListPromptViewHolder(
                ListNotificationListPromptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else null

    fun dismiss() {
        preferenceRepository.travelUpdatesDismissed = true
    }
}
