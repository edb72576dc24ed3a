/*
 * Stores a new view state, and once a stop is known, starts its details flow.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn

private fun DepartureViewModel.applyState(state: DepartureViewState) {
    viewState = state
    // Checking the job first keeps later states from launching duplicate collectors.
    if (state.stop != null && favoritesDisruptionsJob == null) {
        favoritesDisruptionsJob = detailsFlow(state.stop).launchIn(viewModelScope)
    }
}
