/*
 * Maps each ticketing view state onto the topups screen's progress, error, empty and content
 * views. It is a dependency-free function object called with the binding, the activity and the
 * state.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.app.Activity
import android.view.View
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.puffin.databinding.ActivityTopupsBinding
import javax.inject.Inject

/**
 * Shows the topups screen's loading, error, empty or list state.
 */
class TopupListActivityStatePresenter @Inject constructor() :
    (ActivityTopupsBinding, Activity, TicketingViewState) -> Unit {

    override fun invoke(binding: ActivityTopupsBinding, activity: Activity, state: TicketingViewState) {
        with(binding) {
            progress.visibility = if (state is TicketingViewState.Loading || state is TicketingViewState.Posting) View.VISIBLE else View.GONE
            emptyView.visibility = View.GONE
            // Only ApiError and Topups change fragmentHolder, so Loading, Posting and other states
            // leave the content as the last state set it.
            when (state) {
                is TicketingViewState.ApiError -> {
                    fragmentHolder.visibility = View.GONE
                    errorView.setError(state.error)
                }
                is TicketingViewState.Topups -> {
                    errorView.clearError()
                    // The list counts as empty only when topups, categories and favourites are all
                    // empty; a single favourite keeps the content visible.
                    val empty = state.topups.isEmpty() && state.categories.isEmpty() && state.favourites.isEmpty()
                    emptyView.visibility = if (empty) View.VISIBLE else View.GONE
                    fragmentHolder.visibility = if (empty) View.GONE else View.VISIBLE
                }
                else -> errorView.clearError()
            }
        }
    }
}
