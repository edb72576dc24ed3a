/*
 * Shows a favourite stop's name, an optional stand indicator and the lines that serve it, and
 * wires the row and delete taps. A row tap logs two MooseTracker events and opens the departure
 * board for the stop's href. Delete passes the stop to the adapter's onDeleteListener.
 */
package com.fensanix.features.favourites.ui.adapter.viewholder

import android.view.View
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.databinding.ListFavoriteStopsBinding
import com.fensanix.moose.util.MooseTracker

/**
 * A [RecyclerView.ViewHolder] which is responsible for displaying [Stop] in Favourites recycler view.
 */
class FavouriteStopViewHolder(
   itemView: View,
   adapter: FavouritesAdapter
) : FavouriteViewHolder(itemView, adapter) {

   private val binding              = ListFavoriteStopsBinding.bind(itemView)
   private val stopName             = binding.stopName
   private val standIndicator       = binding.standIndicator
   private val linesServedContainer = binding.linesServedContainer
   private val deleteButton: View   = binding.deleteButton

    /**
     * Bind data to this [RecyclerView.ViewHolder].
     *
     * @param stop [Stop] which contains data this holder will display
     */
    fun bind(stop: Stop) {

        stopName.text = stop.commonName
        standIndicator.setTextWithVisibility(stop.indicator)

        // GONE removes the container's space for stops with no lines, and this branch also resets
        // a recycled row that showed lines before.
        if (stop.links.lines.isNotEmpty()) {
          linesServedContainer.visibility = View.VISIBLE
          linesServedContainer.lines = stop.links.lines
        } else {
          linesServedContainer.visibility = View.GONE
        }

        // Both events are logged before the intent lookup, so they are recorded even when no
        // departures module exists and nothing opens.
        itemView.setOnClickListener { view ->
          MooseTracker.tappedFavouriteStop(view.context, stop)
          MooseTracker.tappedDepartures(view.context, stop)

          val intent = frameworkComponent().uiModules().filterIsInstance<DeparturesUiModule>().firstOrNull()?.createDepartureBoardIntent(view.context, stop.href)
          intent?.launch(view.context)
        }

        // The adapter does the deleting; the holder only passes the context and the bound stop.
        deleteButton.setOnClickListener { v ->
          adapter.onDeleteListener(v.context, stop)
        }
    }
}
