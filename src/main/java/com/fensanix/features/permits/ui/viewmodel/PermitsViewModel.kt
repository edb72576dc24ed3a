/*
 * Holds the permits screen state. Each repository response becomes a copy of the current ViewState
 * and is sent through a buffered channel. stateIn turns that channel into a StateFlow that starts
 * in the loading state. The Factory calls initialise once, right after construction. initialise
 * asks for a refresh and then follows the repository's permit stream for as long as viewModelScope
 * lives.
 */
package com.fensanix.features.permits.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class PermitsViewModel(
    private val ticketsRepository: UserTicketsRepository,
    private val userRepository: UserRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * receiveAsFlow lets only one collector take each value, and the stateIn below is that
     * collector.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Eagerly starts collecting at once, so viewState stays current even when no UI is observing.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true))

    /**
     * Each update copies this value, so any field a response does not set keeps its previous
     * value.
     */
    val viewState: ViewState
        get() = (state as StateFlow<ViewState>).value

    private fun initialise() {
        // Asks the repository to reload before subscribing to its permit results.
        refresh()

        ticketsRepository.getPermits().onEach {
            when (it) {
                is UserTicketsRepository.Response.Permits -> {
                    // A Permits response can carry permits and a lastError together. When there is
                    // no lastError, the error becomes null.
                    _state.send(
                        viewState.copy(
                            permits = it.permits,
                            isLoggedIn = userRepository.isLoggedIn(),
                            isLoading = false,
                            error = it.lastError?.let { ViewError.RequestError(it) }
                        )
                    )
                }
                is UserTicketsRepository.Response.ApiError -> {
                    // An ApiError replaces only the error and the flags, so permits shown earlier
                    // are kept.
                    _state.send(
                        viewState.copy(
                            isLoggedIn = userRepository.isLoggedIn(),
                            isLoading = false,
                            error = ViewError.RequestError(it.error)
                        )
                    )
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun refresh() {
        ticketsRepository.refreshUserPermits()
    }

    @FeatureScope
    class Factory @Inject constructor(
        private val ticketsRepository: UserTicketsRepository,
        private val userRepository: UserRepository
    ) : ViewModelAssistedFactory<PermitsViewModel> {
        /**
         * initialise runs here rather than in an init block, so only instances made by the factory
         * start loading.
         */
        override fun create(handle: SavedStateHandle) = PermitsViewModel(ticketsRepository, userRepository, handle).also { it.initialise() }
    }
}
