/*
 * Flattens saved journeys, stops and timetables into one RecyclerView list of typed rows. setItems
 * builds that list: an optional notification prompt, then, for each enabled feature, a header, one
 * row per favourite and an action row. getItemViewType turns each row into a code with codeOf, and
 * onCreateViewHolder matches that code against the Java class hash code of each ItemWrapper type,
 * so the two must agree or creation throws. onBindViewHolder picks the data to bind by the
 * holder's type and can remove the prompt row on dismissal.
 */
package com.fensanix.features.favourites.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteActionViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteJourneyViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteStopViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteTimetableViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteTitleViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.ui.viewholder.NotificationListPromptViewHolder
import javax.inject.Inject
import javax.inject.Named

@FeatureScope
class FavouritesAdapter @Inject constructor(
    @Named("Moose")
    val features: Map<ConfigFeatureKey, Boolean>,
    private val notificationListPromptProvider: NotificationListPromptProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a no-op, so callers need not assign it.
     */
    var onDeleteListener: (Context, Any) -> Unit = { _, _ -> }

    /**
     * Runs first when the prompt row is dismissed, before the provider is told and the row is
     * removed.
     */
    var dismissNotificationPrompt: () -> Unit = {}

    /**
     * Row kinds: the objects are section scaffolding and carry no data, while each data class
     * wraps exactly one favourite.
     */
    sealed class ItemWrapper {
        data object StopsHeader : ItemWrapper()
        data object JourneysHeader : ItemWrapper()
        data object TimetableHeader : ItemWrapper()
        data object StopsAction : ItemWrapper()
        data object NotificationPromptHeader : ItemWrapper()
        data class FavouriteJourney(val journey: SavedJourney) : ItemWrapper()
        data class FavouriteStop(val stop: Stop) : ItemWrapper()
        data class FavouriteTimetable(val timetable: Line) : ItemWrapper()

        data object JourneysAction : ItemWrapper()
        data object TimetableAction : ItemWrapper()
    }

    private var items: List<ItemWrapper> = emptyList()
    private var journeyItems: ArrayList<SavedJourney> = arrayListOf()
    private var timetableItems: ArrayList<Line> = arrayListOf()

    private var stopItems: ArrayList<Stop> = arrayListOf()
    /**
     * Sorts stopItems in place by commonName on every read, so the list passed to setItems is
     * reordered too; a list of zero or one element is left untouched.
     */
    private val sortedStopItems: ArrayList<Stop>
        get() = stopItems.apply {
            if (size > 1) {
                sortBy { it.commonName }
            }
        }

    /**
     * Rebuilds the row list but does not notify observers, so the caller must refresh the view
     * afterwards. A feature key that is missing from the map counts as disabled. For example,
     * stops [B, A] with only departureBoard on and no prompt give four rows: StopsHeader, A, B,
     * StopsAction.
     */
    fun setItems(journeys: ArrayList<SavedJourney>, stops: ArrayList<Stop>, timetables: ArrayList<Line>) {
        // With no favourites at all, even the prompt row is left out.
        if (journeys.isEmpty() && stops.isEmpty() && timetables.isEmpty()) {
            this.items = emptyList()
            return
        }

        val adapterItems: MutableList<ItemWrapper> = mutableListOf()

        if (notificationListPromptProvider.shouldShowPrompt()) {
            adapterItems += ItemWrapper.NotificationPromptHeader
        }

        if (features[ConfigFeatureKey.departureBoard] == true) {
            adapterItems += ItemWrapper.StopsHeader
            this.stopItems = stops
            adapterItems += sortedStopItems.map { ItemWrapper.FavouriteStop(it) }
            adapterItems += ItemWrapper.StopsAction
        }

        if (features[ConfigFeatureKey.journeyPlanner] == true) {
            adapterItems += ItemWrapper.JourneysHeader
            this.journeyItems = journeys
            adapterItems += this.journeyItems.map { ItemWrapper.FavouriteJourney(it) }
            adapterItems += ItemWrapper.JourneysAction
        }

        if (features[ConfigFeatureKey.serviceTimetable] == true) {
            adapterItems += ItemWrapper.TimetableHeader
            this.timetableItems = timetables
            adapterItems += this.timetableItems.map { ItemWrapper.FavouriteTimetable(it) }
            adapterItems += ItemWrapper.TimetableAction
        }

        this.items = adapterItems
    }

    /**
     * Keeps only header, action and prompt rows. It returns true only when none of these exist, so
     * a section with zero favourites still counts as non-empty because of its header and action
     * rows.
     */
    fun isEmpty(): Boolean {
        val nonprompts = items.filter {
            when (it) {
                is ItemWrapper.FavouriteJourney, is ItemWrapper.FavouriteStop,
                is ItemWrapper.FavouriteTimetable -> false

                else -> true
            }
        }
        return nonprompts.isEmpty()
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = codeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The provider may return no holder; in that case a bare View still fills the prompt's
            // position, so the positions of later rows stay valid.
            ItemWrapper.NotificationPromptHeader::class.java.hashCode(),
                -> notificationListPromptProvider.providePromptViewHolder(parent) ?: object : RecyclerView.ViewHolder(View(parent.context)) {}

            // The three headers share one layout; the holder later receives the view type to tell
            // the sections apart.
            ItemWrapper.StopsHeader::class.java.hashCode(),
            ItemWrapper.JourneysHeader::class.java.hashCode(),
            ItemWrapper.TimetableHeader::class.java.hashCode(),
                -> FavouriteTitleViewHolder(parent.inflate(R.layout.list_separator_title), this)

            ItemWrapper.StopsAction::class.java.hashCode(),
            ItemWrapper.JourneysAction::class.java.hashCode(),
            ItemWrapper.TimetableAction::class.java.hashCode(),
                -> FavouriteActionViewHolder(parent.inflate(R.layout.list_favourite_action), this)

            ItemWrapper.FavouriteStop::class.java.hashCode(),
                -> FavouriteStopViewHolder(parent.inflate(R.layout.list_favorite_stops), this)

            ItemWrapper.FavouriteJourney::class.java.hashCode(),
                -> FavouriteJourneyViewHolder(parent.inflate(R.layout.list_favourite_journey), this)

            ItemWrapper.FavouriteTimetable::class.java.hashCode(),
                -> FavouriteTimetableViewHolder(parent.inflate(R.layout.list_favourite_timetable), this)

            else -> throw IllegalArgumentException("Unhandled view type $viewType in ${javaClass.simpleName}")
        }
    }

    /**
     * A prompt holder gets a dismiss callback that captures this bind's position. That position is
     * 0 when the prompt is shown, because setItems always puts the prompt first.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationListPromptViewHolder -> holder.bind(dismiss = {
                dismissNotificationPrompt.invoke()
                notificationListPromptProvider.dismiss()
                // Drop the prompt row from the list
                val mutableItems = items.toMutableList()
                mutableItems.removeAll { it is ItemWrapper.NotificationPromptHeader }
                items = mutableItems
                //"prompt only" holder's position will always equal position of removed item
                notifyItemRemoved(position)
            })
            is FavouriteTitleViewHolder -> holder.bind(getItemViewType(position))
            is FavouriteActionViewHolder -> holder.bind(features, getItemViewType(position))
            is FavouriteStopViewHolder -> holder.bind((items[position] as ItemWrapper.FavouriteStop).stop)
            is FavouriteJourneyViewHolder -> holder.bind((items[position] as ItemWrapper.FavouriteJourney).journey)
            is FavouriteTimetableViewHolder -> holder.bind((items[position] as ItemWrapper.FavouriteTimetable).timetable)
            else -> if (items[position] !is ItemWrapper.NotificationPromptHeader) error("Invalid view holder $holder in $this")
        }
    }
}
