/*
 * Loads one topup, whose ID comes from the saved-state handle, and publishes it as a stream of
 * view states. The factory calls initialise right after construction, which runs reload. Reload
 * queries the user or the general endpoint depending on login, then writes a new state through the
 * viewState setter. The setter queues that state into a channel, state turns the channel into a
 * StateFlow, and the viewState getter reads that flow's current value back.
 */
package com.fensanix.features.tickets.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TopupViewModel(
    val api: TopupsApiService,
    val userRepository: UserRepository,
    val handle: SavedStateHandle,
) : ViewModel() {

    // View state
    private val _state = Channel<TopupViewState>(Channel.BUFFERED)
    /**
     * Eager sharing collects the channel at once, even with no UI subscriber; until the first send
     * arrives, readers get a loading state.
     */
    val state: Flow<TopupViewState> = _state.receiveAsFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = TopupViewState(isLoading = true),
    )
    var viewState: TopupViewState = TopupViewState()
        get() = (state as StateFlow<TopupViewState>).value
        private set(value) {
            field = value
            viewModelScope.launch(DispatcherDelegate.main) { _state.send(value) }
        }

    // Assisted args
    val topupId: String =
        handle.get<String>("topup.id")
            ?: throw IllegalArgumentException("No topup ID provided to view model")
    private var fromFavourite: Boolean = handle.get<Boolean>("is_favourite") ?: false

    // Framework
    fun initialise() {
        reload()
    }

    // App
    fun reload() {
        viewModelScope.launch(DispatcherDelegate.default) {
            val response = when {
                userRepository.isLoggedIn() -> api.getUserTopupDetails(topupId)
                else -> api.getTopupDetails(topupId)
            }
            var anyError: ViewError? = null
            // A Success whose embeds are null or whose topups list is empty gives a null topup and
            // no error, and so does any other response type.
            val topup = when (response) {
                is ApiResponse.Success -> {
                    response.data.embeds?.topups?.firstOrNull()
                }
                is ApiResponse.Error -> {
                    anyError = ViewError(error = response)
                    null
                }
                else -> null
            }
            // Copying the current flow value keeps other fields; a fresh Nonce makes the state
            // unequal to an otherwise identical one, which StateFlow would drop.
            viewState = viewState.copy(
                topup = topup,
                isFavourite = fromFavourite,
                isLoading = false,
                anyError = anyError,
                nonce = Nonce(),
            )
        }
    }

    @FeatureScope
    class Factory @Inject constructor(
        @HalApi private val api: TopupsApiService,
        private val userRepository: UserRepository,
    ) : ViewModelAssistedFactory<TopupViewModel> {
        override fun create(handle: SavedStateHandle) = TopupViewModel(
            api = api,
            userRepository = userRepository,
            handle = handle,
        ).also {
            // Every view model this factory builds starts fetching before the UI subscribes.
            it.initialise()
        }
    }
}
