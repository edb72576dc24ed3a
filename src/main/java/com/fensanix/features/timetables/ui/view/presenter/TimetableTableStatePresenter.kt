/*
 * Applies one timetable view state to the fragment: progress, the settings summary, the table, the
 * empty view, both prompts and the restriction key. The caller flags tableDataChanged to decide
 * when the adapter gets a new source, and showOverlayPrompt to decide the overlay.
 */
package com.fensanix.features.timetables.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.features.timetables.api.Cell
import com.fensanix.features.timetables.ui.adapter.TableAdapter
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewState
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.setVisible
import com.fensanix.moose.databinding.FragmentTimetableBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider

/**
 * Renders one timetable state: the direction and date chosen, the table itself and the prompts
 * over it.
 */
class TimetableTableStatePresenter :
    (FragmentTimetableBinding, TimetableViewState, TableAdapter, NotificationListPromptProvider, Boolean, Boolean) -> Unit {

    override fun invoke(
        binding: FragmentTimetableBinding,
        state: TimetableViewState,
        adapter: TableAdapter,
        promptProvider: NotificationListPromptProvider,
        tableDataChanged: Boolean,
        showOverlayPrompt: Boolean
    ) = with(binding) {
        progressBar.isVisible = state.isLoading
        val dataset = state.dataset
        // The table needs more than one row to count as having times; a dataset of exactly one row
        // counts as having none.
        val hasTimes = dataset != null && dataset.data.size > 1

        settingsContainer.parentView.isVisible = state.timetable != null
        settingsDirection.text = state.direction?.name.orEmpty()
        settingsDate.text = state.selectedDate.asDateDisplay()

        // Disruptions are pushed on every call. The table source is replaced only when the caller
        // flags a change and a dataset exists, so a null dataset keeps the previous table.
        adapter.disruptions = state.disruptions
        if (tableDataChanged && dataset != null) {
            adapter.tableSource = dataset
        }
        timetable.isVisible = hasTimes
        // The empty view needs loading to be finished and a timetable to be present, so it never
        // shows during a load or before any timetable.
        emptyView.isVisible = !state.isLoading && state.timetable != null && !hasTimes

        promptContainer.isVisible = showOverlayPrompt && hasTimes
        notificationPrompt.root.setVisible(state.favourite && promptProvider.shouldShowPrompt())

        // The restriction key is offered only when some time in the table is restricted.
        restrictionInfoFab.root.isVisible = dataset?.data.orEmpty().any { row ->
            row.any { (it as? Cell.TimeCell)?.restriction?.let { restriction -> restriction != StopRestriction.pickUpAndSetDown } == true }
        }
    }
}
