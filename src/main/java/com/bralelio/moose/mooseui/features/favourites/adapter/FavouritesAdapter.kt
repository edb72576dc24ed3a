/*
 * Drives a RecyclerView of favourites split into three sections: stops, journeys and timetables.
 * Each section is drawn as a title row, its items and an action row. getItemViewType maps a flat
 * position onto those sections, onCreateViewHolder picks a holder type from the result, and
 * onBindViewHolder subtracts the same section offsets to index the backing lists. The lists are
 * copied into adapter-owned lists through their setters, so positions only match the data again
 * once the list is re-counted and rebound after a change.
 */
package com.bralelio.moose.mooseui.features.favourites.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.viewholders.ActionViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.FavouritesViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.JourneyViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.LineViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.StopViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.TitleViewHolder
import com.bralelio.util.inflate

class FavouritesAdapter(
    private val context: Context,
    journeys: ArrayList<PlanUri> = arrayListOf(),
    stops: ArrayList<Stop> = arrayListOf(),
    timetables: ArrayList<Line> = arrayListOf(),
) : RecyclerView.Adapter<FavouritesViewHolder>() {

    /**
     * Setters clear and refill the existing list rather than replacing the reference, including
     * when called from init.
     */
    var journeys: ArrayList<PlanUri> = arrayListOf()
        set(value) {
            field.clear()
            field.addAll(value)
        }

    var stops = arrayListOf<Stop>()
        get() {
            if (field.size > 1) {
                field.sortWith(compareBy<Stop> { it.commonName })
            }
            return field
        }
        set(value) {
            field.clear()
            field.addAll(value)
        }

    var timetables = arrayListOf<Line>()
        set(value) {
            field.clear()
            field.addAll(value)
        }

    /**
     * Defaults to a no-op until a caller assigns one.
     */
    var actionListener: (Context, Any) -> Unit = { _, _ -> }

    /**
     * Runs after the property initialisers, so these assignments go through the copying setters.
     */
    init {
        this.journeys = journeys
        this.stops = stops
        this.timetables = timetables
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouritesViewHolder {
        val holder: FavouritesViewHolder
        when (viewType) {
            JOURNEY_TITLE, STOP_TITLE,
            LINE_TITLE -> {
                holder = TitleViewHolder(parent.inflate(R.layout.list_separator_title), this)
            }
            JOURNEY_ACTION, STOP_ACTION,
            LINE_ACTION -> {
                holder = ActionViewHolder(parent.inflate(R.layout.list_favourite_action), this)
            }
            JOURNEY -> {
                holder = JourneyViewHolder(parent.inflate(R.layout.list_favourite_journey), this)
            }
            STOP -> {
                holder = StopViewHolder(parent.inflate(R.layout.list_favorite_stops_earlier), this)
            }
            LINE -> {
                holder =
                    LineViewHolder(parent.inflate(R.layout.list_favourite_timetable_earlier), this)
            }
            else -> {
                // Any view type outside the companion constants, such as the -1 from
                // getItemViewType, gets an empty placeholder View.
                holder = FavouritesViewHolder(View(parent.context), this)
            }
        }
        return holder
    }

    /**
     * Offsets mirror getItemViewType: stops start at 1, journeys at stops.size + 3 (stops title,
     * stops action, journeys title), and timetables at stops.size + journeys.size + 5.
     */
    override fun onBindViewHolder(holder: FavouritesViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bindTitle(getItemViewType(position))
            is ActionViewHolder -> holder.bindAction(
                getItemViewType(
                    position
                )
            )
            is StopViewHolder -> holder.bindStop(stops[position - 1])
            is JourneyViewHolder -> {
                holder.bindJourney(journeys[position - stops.size - 3])
            }
            is LineViewHolder -> holder.bindLine(timetables[position - journeys.size - stops.size - 5])
        }
    }

    fun isEmpty(): Boolean {
        return journeys.isEmpty() && stops.isEmpty() && timetables.isEmpty()
    }

    override fun getItemCount(): Int {
        return if (this.isEmpty()) {
            0
        } else {
            // Three title rows and three action rows add 6; with 2 stops, 1 journey and no
            // timetables the count is 9. When all three lists are empty, no rows are shown, not
            // even titles.
            journeys.size + 6 + stops.size + timetables.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each section is a title, its items and an action row:
        // Stops title | stops | action | Journeys title | journeys | action | Timetables title | timetables | action
        val stopsTitle = 0
        val startStops = 1
        val stopsAction = startStops + stops.size
        val journeysTitle = stopsAction + 1
        val startJourneys = journeysTitle + 1
        val journeysAction = startJourneys + journeys.size
        val timetablesTitle = journeysAction + 1
        val startTimetables = timetablesTitle + 1
        // Example with 2 stops, 1 journey and no timetables: stops title 0, stops 1-2, stops
        // action 3, journeys title 4, journey 5, journeys action 6, timetables title 7, timetables
        // action 8.
        val timetablesAction = startTimetables + timetables.size

        if (position == timetablesTitle) {
            return LINE_TITLE
        }
        if (position == stopsTitle) {
            return STOP_TITLE
        }
        if (position == journeysTitle) {
            return JOURNEY_TITLE
        }
        if (position == timetablesAction) {
            return LINE_ACTION
        }
        if (position == stopsAction) {
            return STOP_ACTION
        }
        if (position == journeysAction) {
            return JOURNEY_ACTION
        }
        // An empty section gives an empty range here, so that section shows only its title and
        // action rows.
        if (position in startStops until stopsAction) {
            return STOP
        }
        if (position in startJourneys until journeysAction) {
            return JOURNEY
        }
        return if (position in startTimetables until timetablesAction) {
            LINE
        } else -1
    }

    companion object {
        /**
         * These values must stay distinct and must differ from -1, which marks a position outside
         * every section.
         */
        private const val LINE_TITLE = 1
        private const val STOP_TITLE = 2
        private const val JOURNEY_TITLE = 3
        private const val LINE_ACTION = 4
        private const val STOP_ACTION = 5
        private const val JOURNEY_ACTION = 6
        private const val LINE = 7
        private const val STOP = 8
        private const val JOURNEY = 9
    }
}
