/*
 * Binds a saved stop row that shows the stop's name, its stand indicator and the lines it serves,
 * with handlers for opening its departure board and for deletion. A row tap logs two
 * AnalyticsEvents calls and one legacy event, then starts StopDepartureBoardActivity with the
 * stop's url and common name. The delete button passes the stop to the adapter's actionListener.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseui.view.LineListView

class StopViewHolder(itemView: View,
                     adapter: FavouritesAdapter) : FavouritesViewHolder(itemView, adapter) {

    fun bindStop(stop: Stop) {
        itemView.findViewById<TextView>(R.id.stop_name).text = stop.commonName
        val indicatorTextView = itemView.findViewById<TextView>(R.id.stand_indicator)
        val indicator = stop.indicator
        // A null indicator leaves the old text in place, but the line below hides the view, so a
        // recycled row never shows that text.
        if (indicator != null) {
            indicatorTextView.text = indicator
        }
        indicatorTextView.visibility = if (indicator != null) View.VISIBLE else View.GONE

        // With no served lines, the container is hidden rather than given an empty list.
        if (stop.links.lines.isNotEmpty()) {
            itemView.findViewById<LineListView>(R.id.lines_served_container).visibility = View.VISIBLE
            itemView.findViewById<LineListView>(R.id.lines_served_container).lines =
                    stop.links.lines
        } else {
            itemView.findViewById<LineListView>(R.id.lines_served_container).visibility = View.GONE
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsEvents.logStopFavouriteViewed(itemView.context, stop)
                AnalyticsEvents.logStopDeparturesPressed(itemView.context, stop)

                // The fixed screen name is passed to the legacy tracker along with the stop's name
                // and url.
                LegacyAnalyticsEvents.trackDeparturesSelected(stop.commonName,
                        stop.url,
                        "FavoriteStopsActivity",
                        view.context)
                view.context.startActivity(StopDepartureBoardActivity.newIntent(
                        view.context,
                        stop.url,
                        stop.commonName))
            }
        })
        itemView.findViewById<ImageView>(R.id.delete_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        adapter.actionListener(view.context, stop)
                    }
                })
    }
}
