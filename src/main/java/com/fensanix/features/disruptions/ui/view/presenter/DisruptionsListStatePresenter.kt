/*
 * Applies a list ViewState to the disruptions screen: the progress indicator, the refresh spinner,
 * the adapter contents and error display. Each call first clears the error view, then follows one
 * of two branches. While loading, only progress shows. Otherwise the alerts reach the adapter. An
 * error then either replaces the whole content when there are no alerts, or shows as a snackbar
 * over the alerts that are kept.
 */
package com.fensanix.features.disruptions.ui.view.presenter

import android.view.View
import androidx.core.view.isVisible
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.viewmodel.ViewState
import com.fensanix.framework.util.showSnackbar
import com.fensanix.moose.databinding.ActivityDisruptionsBinding

class DisruptionsListStatePresenter :
    (ActivityDisruptionsBinding, View, DisruptionsAdapter, ViewState) -> Unit {

    override fun invoke(
        binding: ActivityDisruptionsBinding,
        snackbar: View,
        adapter: DisruptionsAdapter,
        state: ViewState
    ) {
        // Reset state.
        binding.errorView.clearError()

        when {
            // The loading branch leaves refreshLayout and the adapter untouched, so earlier list
            // data stays in the adapter, hidden.
            state.isLoading -> {
                binding.progress.isVisible = true
                binding.recyclerContainer.isVisible = false
                binding.disruptionsFeedbackContainer.isVisible = false
            }
            else -> {
                binding.refreshLayout.isRefreshing = state.isRefreshing
                binding.progress.isVisible = false
                // The adapter is updated even when an error is present, so an empty error state
                // also empties the list.
                adapter.setAlerts(
                    state.disruptions,
                    state.selectedDate
                )

                binding.disruptionsFeedbackContainer.isVisible = true
                binding.recyclerContainer.isVisible = true

                if (state.error != null) {
                    // For example, an error with 3 alerts keeps the list and shows a snackbar. An
                    // error with 0 alerts hides the list and feedback container and shows the
                    // error view instead.
                    if (state.disruptions.isEmpty()) {
                        binding.disruptionsFeedbackContainer.isVisible = false
                        binding.recyclerContainer.isVisible = false
                        binding.errorView.setError(state.error)
                    } else {
                        state.error.showSnackbar(snackbar)
                    }
                }
            }
        }
    }
}
