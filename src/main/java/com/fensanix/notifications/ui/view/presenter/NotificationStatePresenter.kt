/*
 * Renders a ViewState into the notification preferences screen. While loading, only the progress
 * view is shown. When logged out, only the logged-out container is shown. Otherwise the preference
 * list is rebuilt from scratch. The presenter is a function object called with the binding, view
 * model and state. On each full render it clears the container, adds a permission banner when
 * permission is missing, and then adds one group per map entry. Item taps and switch changes go to
 * the view model, which produces the next state.
 */
package com.fensanix.notifications.ui.view.presenter

import android.view.View
import com.fensanix.framework.util.asDrawable
import com.fensanix.framework.util.context
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.onClick
import com.fensanix.framework.util.plusAssign
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.notifications.R
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.notifications.databinding.ActivityNotificationPreferencesBinding
import com.fensanix.notifications.databinding.StubPreferenceGroupBinding
import com.fensanix.notifications.databinding.StubPreferenceItemBinding
import com.fensanix.notifications.databinding.StubPreferencePermissionBinding
import com.fensanix.notifications.di.notificationComponent
import com.fensanix.notifications.ui.viewmodel.NotificationSettingsViewModel
import com.fensanix.notifications.ui.viewmodel.ViewState
import javax.inject.Inject

class NotificationStatePresenter @Inject constructor() : (ActivityNotificationPreferencesBinding, NotificationSettingsViewModel, ViewState) -> Unit {

    override fun invoke(binding: ActivityNotificationPreferencesBinding, viewModel: NotificationSettingsViewModel, state: ViewState) {

        // Both branches hide all three views first, so at most one is visible. The scroll view is
        // shown only at the end, after the list is built.
        if (state.isLoading) {
            binding.progress.visibility = View.VISIBLE
            binding.preferenceScroll.visibility = View.GONE
            binding.loggedOutContainer.visibility = View.GONE
            return
        } else {
            binding.progress.visibility = View.GONE
            binding.preferenceScroll.visibility = View.GONE
            binding.loggedOutContainer.visibility = View.GONE
        }

        if (!state.isLoggedIn) {
            binding.loggedOutContainer.visibility = View.VISIBLE
            return
        }

        // Removing the previous rows on every render keeps repeated states from stacking duplicate
        // views.
        binding.preferenceContainer.removeAllViews()

        // A null map renders no groups, so the screen holds at most the permission banner.
        val preferences = state.preferences ?: emptyMap()
        if (!state.hasPermission) {
            val permissionBinding = binding.preferenceContainer.inflate<StubPreferencePermissionBinding>()
            permissionBinding.actionButton.onClick {
                notificationComponent()
                    .notificationUiModule()
                    .createDeviceSettingsIntent()
                    .launch(it.context)
            }

            binding.preferenceContainer += permissionBinding
        }

        // Map keys are ignored. Each value is rendered as one group, in the map's iteration order.
        preferences.forEach { (_, preferences) ->
            val mutablePreferences = preferences.toMutableList()
            val preferenceItems = mutablePreferences.filterIsInstance<NotificationPreferenceProvider.Preference.PreferenceItem>()
                .map { item ->
                    binding.preferenceContainer.inflate<StubPreferenceItemBinding>().apply {
                        root.background = if (item.highlighted) R.attr.success_tertiary.resolveColor(context).asDrawable() else null
                        root.tag = item.id
                        prefSwitch.text = item.title
                        prefDescription.setTextWithVisibility(item.description)
                        prefSwitch.setOnCheckedChangeListener(null)
                        prefSwitch.isChecked = item.checked
                        // An item that needs a permission which is not granted shows unchecked,
                        // whatever its stored value.
                        if (!state.hasPermission && item.requiresPermission) {
                            prefSwitch.isChecked = false
                        }
                        // Without permission, a tap asks the view model to request it instead of
                        // toggling. Otherwise item.checked is set to the current switch value
                        // before toggling, so the listener sees a differing value and reports it.
                        // For example, with the switch on, item.checked becomes true, the toggle
                        // turns the switch off, and onPreferenceChange(item, false) is sent.
                        root.onClick {
                            if (item.requiresPermission && !state.hasPermission) {
                                viewModel.requestPermission(item)
                            } else {
                                item.checked = prefSwitch.isChecked
                                prefSwitch.toggle()
                            }
                        }
                        // Attached only after the initial checked state is set, so only user
                        // toggles reach onPreferenceChange; a switch set back to the item's value
                        // after a failed request sends nothing.
                        prefSwitch.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked != item.checked) viewModel.onPreferenceChange(item, isChecked)
                        }
                    }
                }

            // Only the first title in a group is used. A group with no title adds its items
            // straight to the outer container.
            val preferenceTitle =
                mutablePreferences.firstOrNull { it is NotificationPreferenceProvider.Preference.PreferenceTitle } as? NotificationPreferenceProvider.Preference.PreferenceTitle

            var header: StubPreferenceGroupBinding? = null
            if (preferenceTitle != null) {
                header = binding.preferenceContainer.inflate<StubPreferenceGroupBinding>()
                header.settingsHeader.setTextWithVisibility(preferenceTitle.title)
            }

            // A group with a title but no items adds nothing, so an empty header is never shown.
            if (preferenceItems.isNotEmpty()) {
                if (header != null) {
                    binding.preferenceContainer += header
                }

                preferenceItems.forEach {
                    if (header != null) {
                        header.container += it
                    } else {
                        binding.preferenceContainer += it
                    }
                }
            }
        }

        binding.preferenceScroll.visibility = View.VISIBLE
    }
}
