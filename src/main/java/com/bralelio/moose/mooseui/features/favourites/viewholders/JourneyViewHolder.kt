/*
 * Binds a saved journey row: it shows the origin and destination labels, opens the journey planner
 * for that journey when the row is tapped, and passes the journey to the adapter's actionListener
 * when the delete button is tapped.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents

class JourneyViewHolder(itemView: View,
                        adapter: FavouritesAdapter) : FavouritesViewHolder(itemView, adapter) {

    fun bindJourney(journey: PlanUri) {
        itemView.findViewById<TextView>(R.id.from_name).text = journey.originLabel
        itemView.findViewById<TextView>(R.id.to_name).text = journey.destinationLabel

        // Listeners are reattached on every bind, so a recycled row always acts on the journey it
        // currently shows and not on one bound earlier.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tap is logged to both analytics paths before navigating, and the labels are
                // passed with a true flag to logJourneyPlanned.
                AnalyticsEvents.logJourneyPlanned(itemView.context,
                        journey.originLabel,
                        journey.destinationLabel,
                        true)

                LegacyAnalyticsEvents.trackSavedJourneySelected(journey.originLabel,
                        journey.destinationLabel,
                        view.context)
                view.context.startActivity(JourneyPlannerActivity.createIntent(
                        view.context,
                        journey))
            }
        })

        itemView.findViewById<ImageView>(R.id.delete_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        adapter.actionListener(view.context, journey)
                    }
                })
    }

}
