/*
 * Empty-state row for the disruptions list. The travel updates prompt shows only while the
 * provider reports the preference off. Its button opens the root intent of the first registered
 * NotificationUiModule, passing "travel_updates", and does nothing when none is registered.
 */
package com.fensanix.features.disruptions.ui.adapter.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.moose.databinding.ListDisruptionEmptyBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.notifications.di.NotificationUiModule

/**
 * Shown when nothing is disrupted; it offers travel updates while they are off.
 */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListDisruptionEmptyBinding.bind(itemView)

    fun bind(promptProvider: NotificationListPromptProvider) = with(binding) {
        // Visibility is set on every bind, so a recycled row reflects the current preference.
        notificationPromptContainer.isVisible = !promptProvider.isPreferenceEnabled
        promptButton.setOnClickListener {
            frameworkComponent().uiModules()
                .filterIsInstance<NotificationUiModule>()
                .firstOrNull()
                ?.createRootIntent(it.context, "travel_updates")
                ?.launch(it.context)
        }
    }
}
