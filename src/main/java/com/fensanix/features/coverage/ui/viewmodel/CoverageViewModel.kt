/*
 * Fetches one coverage record for the href kept in the saved state handle and publishes the result
 * as view states. The factory creates the model and then calls initialise. initialise makes the
 * request on the IO dispatcher and builds a ViewState holding either the data or a ViewError.
 * setViewState sends that state through a channel, which stateIn turns into a StateFlow that
 * starts in a loading state.
 */
package com.fensanix.features.coverage.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.coverage.CoverageApiService
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.ViewModelAssistedFactory

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoverageViewModel(
    private val api: CoverageApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    private val _state = Channel<ViewState>(Channel.BUFFERED)
    val state: Flow<ViewState> =
        _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true))
    /**
     * The cast holds because state is always the StateFlow from stateIn, and the value stays the
     * loading state until the first sent value is collected.
     */
    val viewState: ViewState get() = (state as StateFlow<ViewState>).value

    private var _viewState = ViewState()

    // The href survives process death through the saved state handle
    private var _coverageHref: String? = savedState["extra.href"]
        set(value) {
            field = value
            savedState["extra.href"] = value
        }
    /**
     * An absent href becomes an empty string, and the request is still made with it.
     */
    private val coverageHref: String
        get() = _coverageHref ?: ""

    /**
     * Records the state, then sends it from a new main-dispatcher coroutine so callers never wait
     * on the channel.
     */
    private fun setViewState(value: ViewState) {
        _viewState = value
        viewModelScope.launch(DispatcherDelegate.main) { _state.send(value) }
    }

    fun initialise() {
        viewModelScope.launch(DispatcherDelegate.io) {
            var coverageData: Coverage? = null
            var error: ApiResponse.Error? = null
            when (val response = api.getCoverage(coverageHref)) {
                is ApiResponse.Success -> coverageData = response.data
                is ApiResponse.Error -> error = response
            }
            // Exactly one of coverage and error is set, and loading ends either way.
            withContext(DispatcherDelegate.main) {
                setViewState(ViewState(
                    coverage = coverageData,
                    isLoading = false,
                    error = error?.let { ViewError(it) }))
            }
        }
    }

    class Factory @Inject constructor(
        @HalApi private val api: CoverageApiService
    ) : ViewModelAssistedFactory<CoverageViewModel> {
        override fun create(handle: SavedStateHandle): CoverageViewModel {
            val model = CoverageViewModel(api, handle)
            model.initialise()
            return model
        }
    }
}
