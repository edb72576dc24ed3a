/*
 * Renders one DepartureViewState onto the departure board views. It passes the stop href and
 * visits to the adapter, then sets the visibility of the visit list, the empty view, the error
 * view and the notification prompt. Last, it fills the stop header. The class is a function
 * object, so a caller can invoke it again for each new state. The lines-served section is built
 * only while its container has no lines, so repeated calls never rebuild the lines or reattach the
 * expand toggle.
 */
package com.fensanix.features.departureboard.ui.view.presenter

import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewState
import com.fensanix.features.departureboard.ui.viewmodel.ViewError
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.context
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.setVisible
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject

@FeatureScope
class DepartureBoardStatePresenter @Inject constructor() : (FragmentStopDepartureBoardBinding, DepartureBoardAdapter, DepartureViewState, NotificationListPromptProvider) -> Unit {
    override fun invoke(binding: FragmentStopDepartureBoardBinding, adapter: DepartureBoardAdapter, state: DepartureViewState, notificationListPromptProvider: NotificationListPromptProvider): Unit = with(binding) {
        with(adapter) {
            originalHref = state.stopHref
            // A null visits list is passed as an empty list, so the adapter always gets a non-null
            // list.
            stopVisits = state.visits ?: listOf()
        }

        // Null visits hide both the list and the empty view. An empty list shows only the empty
        // view. A non-empty list shows only the list.
        with(binding.visits) {
            isVisible = state.visits != null && state.visits.isNotEmpty()
        }
        binding.emptyView.isVisible = state.visits != null && state.visits.isEmpty()

        // The error is cleared first. Only an ApiError in this state sets it again, so any other
        // ViewError, or none, leaves the error view cleared.
        binding.errorView.clearError()

        binding.notificationPrompt.root.setVisible(state.favourite && notificationListPromptProvider.shouldShowPrompt())
        with(binding.visits) {
            // The bottom padding is the prompt's current height plus 32 dp. For example, a prompt
            // of height 0 gives a padding of exactly 32 dp.
            updatePadding(bottom = binding.notificationPrompt.root.height + 32.dip(binding.context))
        }

        (state.error as? ViewError.ApiError)?.let { error ->
            binding.errorView.setError(error.error)
        }

        state.stop?.let { stop ->
            with(binding.stopInformation.root) {
                // A null indicator becomes an empty string, and the lines' long names are joined
                // with the default ", " separator.
                contentDescription = str(
                    R.string.content_description_departure_board_stops_served,
                    stop.commonName,
                    stop.indicator ?: "",
                    stop.links.lines.joinToString { line -> line.longName }
                )
                isVisible = true
            }

            with(binding.stopInformation) {
                stopCommonName.text = stop.commonName
                standIndicator.setTextWithVisibility(stop.indicator)


                // This branch runs only on the first state that has lines. Later calls take the
                // else branch, which only syncs the container's visibility.
                if (stop.links.lines.isNotEmpty() && linesContainer.lines.isEmpty()) {
                    with(linesContainer) {
                        linesServedContainer.isVisible = true
                        // Any earlier listener is removed and the toggle is hidden until the
                        // posted check finds more than DEFALT_COLLAPSED_COUNT rows.
                        linesServedContainer.setOnClickListener(null)
                        expandCollapseLines.isVisible = false

                        lines = stop.links.lines

                        // Row count is only known after layout, so the expand toggle is set up once measured
                        post {
                            if (rowCount > DEFALT_COLLAPSED_COUNT) {
                                expandCollapseLines.isVisible = true
                                expandCollapseLines.setImageDrawable(resolveDrawable(R.drawable.ic_chevron_down, binding.root.context))
                                rowsVisible = DEFALT_COLLAPSED_COUNT
                                linesServedContainer.setOnClickListener {
                                    // vis is true while the section is collapsed. The chevron
                                    // turns +180° to expand and −180° to collapse, so it
                                    // alternates between its two orientations.
                                    val vis = rowsVisible == DEFALT_COLLAPSED_COUNT
                                    binding.stopInformation.expandCollapseLines.animate()
                                        .rotationBy(if(vis) 180f else -180f)
                                        .setDuration(ANIM_ROTATE_DURATION)
                                        .setInterpolator(LinearInterpolator())
                                        .start()
                                    // Each click flips rowsVisible between DEFALT_COLLAPSED_COUNT
                                    // and ROWS_VISIBLE.
                                    val newRowsVisible = if (rowsVisible == DEFALT_COLLAPSED_COUNT) {
                                        ROWS_VISIBLE
                                    } else {
                                        DEFALT_COLLAPSED_COUNT
                                    }
                                    rowsVisible = newRowsVisible
                                }
                            }
                        }
                    }
                } else {
                    linesServedContainer.isVisible = linesContainer.lines.isNotEmpty()
                }
            }
        }
    }

    companion object {
        const val DEFALT_COLLAPSED_COUNT = 1
        const val ROWS_VISIBLE = -1
        const val ANIM_ROTATE_DURATION = 250L
    }
}
