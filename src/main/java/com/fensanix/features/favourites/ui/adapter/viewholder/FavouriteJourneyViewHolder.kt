/*
 * Shows a saved journey's origin and destination names and wires its two taps. A row tap reports
 * the search to MooseTracker and opens the journey planner with that journey. The delete button
 * hands the journey to the adapter's onDeleteListener. Listeners are set again on each bind, so
 * recycled rows act on the latest journey.
 */
package com.fensanix.features.favourites.ui.adapter.viewholder

import android.view.View
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.moose.databinding.ListFavouriteJourneyBinding
import com.fensanix.moose.util.MooseTracker

/**
 * A [RecyclerView.ViewHolder] which is responsible for displaying [SavedJourney] in Favourites recycler view.
 */
class FavouriteJourneyViewHolder(
    itemView: View,
    adapter: FavouritesAdapter
) : FavouriteViewHolder(itemView, adapter) {

    private val binding       = ListFavouriteJourneyBinding.bind(itemView)
    private val fromName      = binding.fromName
    private val toName        = binding.toName
    private val deleteButton: View = binding.deleteButton

    /**
     * Bind data to this [RecyclerView.ViewHolder].
     */
    fun bind(journey: SavedJourney) {

        fromName.text     = journey.fromName
        toName.text       = journey.toName

        // When no journey planner module is registered, the chain yields null and nothing
        // launches, but the tracking call has already run.
        itemView.setOnClickListener { view ->
            MooseTracker.tappedJourneySearch(view.context, journey.fromName, journey.toName, true)

            // Launch journey planner search results
            frameworkComponent().uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()
                ?.createJourneyPlannerIntent(view.context, journey)
                ?.launch(view.context)
        }

        deleteButton.setOnClickListener { v ->
            adapter.onDeleteListener(v.context, journey)
        }
    }
}
