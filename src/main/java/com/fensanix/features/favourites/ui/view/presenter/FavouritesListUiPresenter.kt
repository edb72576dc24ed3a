/*
 * Prepares the favourites list and its shortcut views on a fragment binding. It registers an
 * adapter callback that queues a dismissal snackbar, then attaches the adapter and a vertical
 * linear layout manager. Existing item decorations are replaced with a divider for favourite rows
 * and a bottom shadow for action rows. Finally it shows or hides the stops, timetables and
 * journeys views from feature flags.
 */
package com.fensanix.features.favourites.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteActionViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteJourneyViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteStopViewHolder
import com.fensanix.features.favourites.ui.adapter.viewholder.FavouriteTimetableViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.context
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentFavouritesBinding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Named

@FeatureScope
class FavouritesListUiPresenter @Inject constructor(
    @Named("Moose") val features: Map<ConfigFeatureKey, Boolean>
) : ((FragmentFavouritesBinding, View, FavouritesAdapter) -> Unit) {

    override fun invoke(binding: FragmentFavouritesBinding, snackbar: View, adapter: FavouritesAdapter) {
        val context = binding.context
        // The adapter calls this when the notification prompt is dismissed, and it queues a
        // neutral snackbar with an OK action that stays until dismissed.
        adapter.dismissNotificationPrompt = {
            SnackbarUtils.queueSnackbar(
                snackbar,
                str(R.string.notification_prompt_dismissed_toast),
                str(R.string.ok),
                style = SnackbarUtils.Style.Neutral,
                length = Snackbar.LENGTH_INDEFINITE
            )
        }

        with(binding) {

            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(context)

            // Clearing decorations first keeps repeated invocations on the same binding from
            // stacking duplicate dividers and shadows.
            recycler.removeAllItemDecorations()

            // The divider is drawn only for journey, stop and timetable rows, so headers and
            // action rows get none.
            recycler.addItemDecoration(
                SomeDividerItemDecoration(
                    context!!,
                    1
                ) { _, holder: RecyclerView.ViewHolder, _ ->
                    holder is FavouriteJourneyViewHolder || holder is FavouriteStopViewHolder || holder is FavouriteTimetableViewHolder
                }
            )

            // The shadow is drawn only for action rows.
            recycler.addItemDecoration(
                BottomShadowDivider(context) { _, holder: RecyclerView.ViewHolder, _ ->
                    holder is FavouriteActionViewHolder
                })

            // Stops require both the departureBoard and explore flags; if either is false or
            // missing, the view is hidden.
            stops.visibility =
                if (features[ConfigFeatureKey.departureBoard] == true && features[ConfigFeatureKey.explore] == true) View.VISIBLE else View.GONE
            timetables.visibility =
                if (features[ConfigFeatureKey.serviceTimetable] == true) View.VISIBLE else View.GONE
            // Each shortcut is hidden unless its flag is explicitly true.
            journeys.visibility = if (features[ConfigFeatureKey.journeyPlanner] == true) View.VISIBLE else View.GONE
        }
    }
}
