/*
 * Applies a ViewState to the favourites screen as a callable injected in the feature scope. While
 * loading it only shows the progress bar. Otherwise it sets the empty-state text from the login
 * state, loads journeys, stops and timetables into the adapter, and refreshes it. It then switches
 * between the empty view and the list and decides whether the notification prompt shows.
 */
package com.fensanix.features.favourites.ui.view.presenter

import android.view.View
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.favourites.ui.viewmodel.ViewState
import com.fensanix.framework.di.FeatureScope
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentFavouritesBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject
import javax.inject.Named

@FeatureScope
class FavouritesListStatePresenter @Inject constructor(
    @Named("Moose") val features: Map<ConfigFeatureKey, Boolean>
): ((FragmentFavouritesBinding, FavouritesAdapter, ViewState, NotificationListPromptProvider) -> Unit) {

    override fun invoke(binding: FragmentFavouritesBinding, adapter: FavouritesAdapter, state: ViewState, notificationListPromptProvider: NotificationListPromptProvider) {
        // In the loading branch no other view is touched, so the empty view, list and prompt keep
        // their previous visibility.
        if (state.isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            with(binding) {
                emptyBody.text = str(if (state.isLoggedIn) R.string.fav_quick_access_body else R.string.fav_quick_access_logged_out)
                // Items are set in the order journeys, stops, timetables, matching the parameter
                // order of setItems.
                adapter.setItems(state.journeys, state.stops, state.timetables)
                // A full refresh is used, so every visible row is rebound after new items arrive.
                adapter.notifyDataSetChanged()
                progressBar.visibility = View.GONE
                // Visibility is worked out after setItems, so isEmpty reflects the new items, and
                // the empty view and list are never both visible.
                empty.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
                recycler.visibility = if (adapter.isEmpty()) View.GONE else View.VISIBLE
                // The prompt needs the personalisedTravelAlerts flag to be on and the notification
                // preference to be off; a missing flag counts as off.
                notificationPromptContainer.visibility = if (features[ConfigFeatureKey.personalisedTravelAlerts] == true && !notificationListPromptProvider.isPreferenceEnabled) View.VISIBLE else View.GONE
            }
        }
    }
}
