/*
 * Shows a prompt row for an empty favourites section and opens the matching feature when the row
 * is tapped. The key is compared with hash codes of the ItemWrapper action classes, and that one
 * key chooses the text, the visibility from feature flags and the launch target. Intents come from
 * the first UI module of the needed type in the framework component.
 */
package com.fensanix.features.favourites.ui.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.di.ExploreUiModule
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter.ItemWrapper
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListFavouriteActionBinding

/**
 * A [RecyclerView.ViewHolder] which is responsible for displaying actions in Favourites recycler view.
 */
class FavouriteActionViewHolder(
    itemView: View,
    adapter: FavouritesAdapter
) : FavouriteViewHolder(itemView, adapter) {

    private val binding = ListFavouriteActionBinding.bind(itemView)

    private val action: TextView = binding.action

    /**
     * Bind data to this [RecyclerView.ViewHolder].
     *
     * @param features  feature flags config
     * @param key       a key of action (hashcode of the ItemWrapper action class) to be used as switch key
     */
    fun bind(features: Map<ConfigFeatureKey, Boolean>, key: Int) {

        // An unrecognised key gets empty text and is always hidden below.
        action.text = when (key) {

            ItemWrapper.TimetableAction::class.java.hashCode() -> str(R.string.no_fav_timetables)
            ItemWrapper.StopsAction::class.java.hashCode() -> str(R.string.no_fav_stops)
            ItemWrapper.JourneysAction::class.java.hashCode() -> str(R.string.no_fav_journeys)
            else -> ""
        }

        // A flag missing from the map counts as off, because null != true hides the row.
        val hide = when (key) {
            ItemWrapper.TimetableAction::class.java.hashCode() -> features[ConfigFeatureKey.serviceTimetable] != true
            ItemWrapper.StopsAction::class.java.hashCode() -> features[ConfigFeatureKey.explore] != true
            ItemWrapper.JourneysAction::class.java.hashCode() -> features[ConfigFeatureKey.journeyPlanner] != true
            else -> true
        }

        action.isVisible = !hide

        // Each bind replaces the listener, so a recycled holder launches only for its latest key.
        itemView.setOnClickListener { view ->
            val component = frameworkComponent()
            val intent: Intent? = when (key) {
                ItemWrapper.TimetableAction::class.java.hashCode() -> {
                    // If no module of this type is registered, the intent is null and the tap does
                    // nothing.
                    component.uiModules().filterIsInstance<ServicesUiModule>().firstOrNull()?.createRootIntent(view.context)
                }

                ItemWrapper.StopsAction::class.java.hashCode() -> {
                    component.uiModules().filterIsInstance<ExploreUiModule>().firstOrNull()?.createRootIntent(view.context)
                }

                ItemWrapper.JourneysAction::class.java.hashCode() -> {
                    component.uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()?.createJourneyPlannerIntent(view.context)
                }

                else -> null
            }

            intent?.let { i ->
                // Clear the back stack above the explore screen.
                if (key == ItemWrapper.StopsAction::class.java.hashCode()) {
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                view.context.startActivity(i)
            }
        }
    }
}
