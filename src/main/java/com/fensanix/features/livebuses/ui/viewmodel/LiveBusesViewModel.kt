/*
 * View model that loads one stop from the href saved in its SavedStateHandle and publishes the
 * outcome as view states. On creation the factory calls initialise(), which first emits a fetching
 * state. It then emits either a fatal error, when no stop href was saved, or a state holding the
 * stop, its vehicles and shapes hrefs and any request error. States pass through a buffered
 * channel that is turned into an eager StateFlow.
 */
package com.fensanix.features.livebuses.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LiveBusesViewModel(
    private val stopsApi: StopsApiService,
    private val savedState: SavedStateHandle
): ViewModel() {

    /**
     * Factory class that provides an assisted function to satisfy any
     * non-module dependencies when creating the target view model
     */
    class Factory @Inject constructor(
        @HalApi val stopsApi: StopsApiService
    ) : ViewModelAssistedFactory<LiveBusesViewModel> {
        /** @inheritDoc */
        override fun create(handle: SavedStateHandle) =
            LiveBusesViewModel(stopsApi, handle).apply {
                // Loading starts as soon as the view model is created, so callers need not call
                // initialise() themselves.
                initialise()
            }
    }

    private var viewState: ViewState =
        ViewState()
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Because stateIn uses Eagerly, collection starts at creation and the latest sent state is
     * held before anyone observes; isFetching = true is the value seen before the first send.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(
        viewModelScope, SharingStarted.Eagerly, ViewState(
            isFetching = true
        )
    )

    /**
     * Reads the StateFlow's current value, not the viewState field.
     */
    fun getViewState(): ViewState = (state as StateFlow<ViewState>).value
    private fun setViewState(value: ViewState) {
        viewState = value
        viewModelScope.launch {
            _state.send(value)
        }
    }

    /**
     * Each href is restored from the saved state on creation; its setter writes both the field and
     * the saved state, so the value survives recreation.
     */
    private var _stopHref = savedState.get<String?>("extra.stop_href")
    private fun set_stopHref(value: String?) {
        _stopHref = value
        savedState["extra.stop_href"] = value
    }
    private var _vehiclesHref = savedState.get<String?>("extra.vehicles_href")
    private fun set_vehiclesHref(value: String?) {
        _vehiclesHref = value
        savedState["extra.vehicles_href"] = value
    }
    private var _shapesHref = savedState.get<String?>("extra.shapes_href")
    private fun set_shapesHref(value: String?) {
        _shapesHref = value
        savedState["extra.shapes_href"] = value
    }

    fun initialise() {
        viewModelScope.launch launch@{
            setViewState(
                ViewState(
                    nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce(),
                    isFetching = true
                )
            )
            if(_stopHref == null) {
                setViewState(
                    ViewState(
                        isFetching = false,
                        error = ViewError(isFatal = true)
                    )
                )
                return@launch
            }

            var stop: Stop? = null
            // Success yields the stop and no error; Error leaves the stop null and wraps the
            // response as the error's cause.
            val error: ViewError? = when(val res = stopsApi.getStop(_stopHref!!)) {
                is ApiResponse.Success -> {
                    stop = res.data
                    null
                }
                is ApiResponse.Error -> ViewError(
                    cause = res
                )
            }

            setViewState(
                ViewState(
                    nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce(),
                    stop = stop,
                    vehiclesHref = _vehiclesHref ?: stop?.links?.vehicles?.href,
                    shapesHref = _shapesHref ?: stop?.links?.shapes?.href,
                    isFetching = false,
                    error = error
                )
            )
        }
    }
}
