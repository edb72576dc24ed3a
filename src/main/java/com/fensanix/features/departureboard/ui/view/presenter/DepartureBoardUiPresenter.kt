/*
 * A feature-scoped function object that wires a departure board view: it attaches the adapter and
 * a vertical layout, sets a divider, sends pull to refresh to the view model, and hooks up both
 * actions of the travel updates prompt. It holds no state of its own; everything it touches is
 * passed in on each invoke.
 */
package com.fensanix.features.departureboard.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.setVisible
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.notifications.di.NotificationUiModule
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Sets up the departure board once: the list, pull to refresh and the travel updates prompt.
 */
@FeatureScope
class DepartureBoardUiPresenter @Inject constructor() :
    (FragmentStopDepartureBoardBinding, DepartureBoardAdapter, DepartureViewModel, View, NotificationListPromptProvider) -> Unit {

    override fun invoke(
        binding: FragmentStopDepartureBoardBinding,
        adapter: DepartureBoardAdapter,
        viewModel: DepartureViewModel,
        snackbar: View,
        notificationListPromptProvider: NotificationListPromptProvider
    ) = with(binding) {
        visits.adapter = adapter
        visits.layoutManager = LinearLayoutManager(root.context)
        // Clears earlier decorations first, so invoking again on the same list does not stack
        // dividers.
        visits.removeAllItemDecorations()
        // The predicate always returns true, so every item gets a divider.
        visits.addItemDecoration(SomeDividerItemDecoration(root.context, 1) { _, _, _ -> true })

        swipeToRefreshLayout.setOnRefreshListener { viewModel.refresh() }

        // Looks up the first NotificationUiModule among the registered UI modules and launches its
        // root intent with travel_updates; with none registered, the tap does nothing.
        notificationPrompt.noticePrompt.actionClick = { view ->
            frameworkComponent().uiModules()
                .filterIsInstance<NotificationUiModule>()
                .firstOrNull()
                ?.createRootIntent(view.context, "travel_updates")
                ?.launch(view.context)
        }
        // Dismissal goes to the provider before the prompt hides, then an indefinite snackbar,
        // which stays until dismissed, is queued on the given view.
        notificationPrompt.noticePrompt.secondaryActionClick = {
            notificationListPromptProvider.dismiss()
            notificationPrompt.root.setVisible(false)
            SnackbarUtils.queueSnackbar(
                snackbar,
                str(R.string.notification_prompt_dismissed_toast),
                str(R.string.ok),
                style = SnackbarUtils.Style.Neutral,
                length = Snackbar.LENGTH_INDEFINITE
            )
        }
    }
}
