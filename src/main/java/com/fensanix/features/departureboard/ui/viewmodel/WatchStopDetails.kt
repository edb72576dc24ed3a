/*
 * Launches two collectors in the receiver scope that keep a stop's view state current. One fills
 * in disruptions, treats any non-success result as an empty list, and clears loading. The other
 * tracks favourite status and emits an action when it changes. Each update copies the state with a
 * fresh Nonce.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.framework.api.Nonce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun CoroutineScope.watchStopDetails(
    model: DepartureViewModel,
    stop: Stop
) {
    model.disruptionsRepository.getFilteredDisruptionFlow(
        model.stopHref,
        stop.links.lines
    ).onEach { result ->
        val disruptions = if (result is DisruptionsRepository.Result.Success) result.disruptions else emptyList()
        model.viewState = model.viewState.copy(disruptions = disruptions, loading = false, nonce = Nonce())
    }.launchIn(this)

    // Last known favourite state; no action is emitted for the first value.
    var currentState: Boolean? = null
    model.favouritesRepository.favouritesFlow
        .onEach { favourites ->
            val isFavourite = favourites.isFavourite(stop)
            // A null currentState marks the first value, so a change from null to true only
            // records the state, while a change from true to false emits StopUnFavourited.
            if (isFavourite != currentState && currentState != null) {
                model._action.emit(
                    if (isFavourite) {
                        ViewAction.StopFavourited
                    } else {
                        ViewAction.StopUnFavourited
                    }
                )
            }
            currentState = isFavourite
            model.viewState = model.viewState.copy(favourite = currentState ?: false, nonce = Nonce())
        }.launchIn(this)
}
