/*
 * Applies a ViewState to the journey list screen. When the state carries a journey, it passes the
 * stop hrefs and the journey to the adapter and scrolls to the selected visit. It then swaps the
 * empty view and the list based on the adapter's item count. It also shows the restriction button
 * when any visit has a restriction, and sets the list's bottom padding to match the button's
 * visibility.
 */
package com.fensanix.features.linejourney.ui.view.presenter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.features.linejourney.ui.adapter.LineJourneyListAdapter
import com.fensanix.features.linejourney.ui.viewmodel.ViewState
import com.fensanix.framework.util.context
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.setVisible
import com.fensanix.moose.databinding.FragmentJourneyListBinding

internal class LineJourneyStatePresenter : Function3<FragmentJourneyListBinding, LineJourneyListAdapter, ViewState, Unit> {
    override fun invoke(binding: FragmentJourneyListBinding, adapter: LineJourneyListAdapter, state: ViewState) {
        // A null journey leaves every view as it was.
        state.journey?.run {
            adapter.startingStopHref = state.startingStopHref
            adapter.selectedStopHref = state.selectedStopHref
            adapter.journey = this
            (binding.visits.layoutManager as LinearLayoutManager).scrollToPosition(adapter.getSelectedVisitPosition())

            // The counts are read after the journey is assigned, so they reflect the new data.
            binding.run {
                emptyView.isVisible = adapter.itemCount == 0
                visits.isVisible = adapter.itemCount > 0
                // The button shows if at least one visit has a restriction other than
                // pickUpAndSetDown; an empty visit list hides it.
                restrictionInfoFab.root.setVisible(stopVisits.any { it.restriction != StopRestriction.pickUpAndSetDown })

                // The bottom padding is 78dp when the button is visible, leaving room below the
                // last row, and 8dp otherwise.
                visits.setPadding(
                        visits.paddingLeft, visits.paddingTop, visits.paddingRight,
                        when (restrictionInfoFab.root.isVisible) {
                            true -> dip(78, binding.context)
                            else -> dip(8, binding.context)
                        }
                )
            }
        }
    }
}
