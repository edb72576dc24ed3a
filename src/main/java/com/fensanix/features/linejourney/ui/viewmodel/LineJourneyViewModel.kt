/*
 * Loads one line journey from the journey API and exposes it as view state. Every assignment to
 * lastViewState sends the new state through a buffered channel into an eagerly started StateFlow.
 * The journey href and both stop hrefs are kept in the SavedStateHandle so they survive
 * recreation. The factory calls initialise at once, and selectStopVisit later changes only the
 * selected stop.
 */
package com.fensanix.features.linejourney.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.linejourney.JourneyApiService
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.api.nonce
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LineJourneyViewModel(
    private val api: JourneyApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    private val _state = Channel<ViewState>(Channel.BUFFERED)
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ViewState(isLoading = true)
    )
    /**
     * stateIn returns a StateFlow, so the cast holds, and the value is the last state collected
     * from the channel.
     */
    val viewState: ViewState get() = (state as StateFlow<ViewState>).value
    private var lastViewState: ViewState = ViewState()
        set(value) {
            field = value
            // Each send runs in its own coroutine, so viewState shows the new value only after the
            // channel has delivered it.
            viewModelScope.launch { _state.send(field) }
        }

    /**
     * Restored from saved state; when it is absent, journeyHref falls back to an empty string,
     * which is still passed to getJourney.
     */
    private var _journeyHref: String? = savedState["extra.href"]
        set(value) {
            field = value
            savedState["extra.href"] = value
        }
    private val journeyHref: String
        get() = _journeyHref ?: ""

    private var _startingStop: String? = savedState["extra.initial_stop"]
        set(value) {
            field = value
            savedState["extra.initial_stop"] = value
        }
    private val startingStop: String
        get() = _startingStop ?: ""

    private var _selectedStop: String? = savedState["extra.selected_stop"]
        set(value) {
            field = value
            savedState["extra.selected_stop"] = value
            viewState
        }

    fun initialise() {
        viewModelScope.launch {

            // A fresh nonce makes each emission distinct even when the other fields match an
            // earlier state.
            lastViewState = ViewState(isLoading = true, nonce = nonce())

            // Success yields a journey and Error yields a ViewError; any other response yields
            // neither and goes down the non-error branch with a null journey.
            val (journey, error) = when (val response = api.getJourney(journeyHref)) {
                is ApiResponse.Success -> {
                    val stops = response.data.embeds?.visits?.asLineStopVisitList()
                    LineJourney(
                        shapesLink = response.data.links!!.shapes,
                        vehiclesLink = response.data.embeds?.line?.links?.vehicles,
                        lineTitle = response.data.embeds?.line?.longName ?: "",
                        lineColours = response.data.embeds?.line?.colors,
                        stopVisits = stops ?: mutableListOf()
                    ) to null
                }
                is ApiResponse.Error -> null to ViewError(response)
                else -> null to null
            }

            // On error the journey is cleared, but the stop hrefs already in the view state are
            // kept.
            if (error != null) {
                lastViewState = viewState.let {
                    it.copy(null, it.startingStopHref, it.selectedStopHref, false, false, error, nonce())
                }
            } else {
                // Prefer the stop we were opened at, otherwise fall back to the first stop of the journey
                val savedStop = (journey?.stopVisits?.firstOrNull { it.stop.href == startingStop }?.stop
                    ?: journey?.stopVisits?.firstOrNull()?.stop)
                // A selection restored from saved state wins over the computed default. For
                // example, if the screen was opened at stop B and D was selected before
                // recreation, the selection stays D while the starting href is B.
                val selectedStop = _selectedStop ?: savedStop?.href
                lastViewState = viewState.copy(
                    journey,
                    savedStop?.href,
                    selectedStop,
                    false,
                    false,
                    null,
                    nonce()
                )
            }
        }
    }

    fun selectStopVisit(stop: Stop) {
        viewModelScope.launch {
            _selectedStop = stop.href
            // Only the selected href changes; the journey and starting stop stay as they were.
            lastViewState = viewState.copy(selectedStopHref = _selectedStop)
        }
    }

    class Factory @Inject constructor(
        @HalApi private val api: JourneyApiService
    ) : ViewModelAssistedFactory<LineJourneyViewModel> {
        override fun create(handle: SavedStateHandle): LineJourneyViewModel = LineJourneyViewModel(
            api = api,
            savedState = handle
        ).also {
            it.initialise()
        }
    }
}
