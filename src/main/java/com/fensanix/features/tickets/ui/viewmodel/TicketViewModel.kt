/*
 * Drives a ticket screen by turning repository responses into TicketViewState values sent through
 * a buffered channel that a StateFlow mirrors, so viewState reads the latest state that has been
 * received. The Factory builds the model and immediately calls loadTicket, which collects the
 * ticket flow and maps each response. For an active ticket it also starts a heartbeat observer and
 * a once-per-second re-mapper that reports when the ticket stops being active. A 30-second polling
 * loop refreshes the ticket, while activateTicket and mapErrorToState write into the same channel.
 */
package com.fensanix.features.tickets.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.HeartbeatRepository
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.features.tickets.ui.viewmodel.mapper.TicketUiStateMapper
import com.fensanix.features.tickets.ui.viewmodel.mapper.TicketViewStateMapper
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class TicketViewModel(
    private val ticketsRepository: UserTicketsRepository,
    private val heartbeatRepository: HeartbeatRepository,
    private val viewStateMapper: TicketViewStateMapper,
    private val savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher = DispatcherDelegate.main
) : ViewModel() {

    /**
     * Reads the id stored under "ticket.id"; if it is absent, construction throws
     * IllegalArgumentException, so the handle must carry it before create is called.
     */
    val ticketId: String =
        requireNotNull(savedState.get("ticket.id")) { "No ticket ID provided to view model" }

    private val _action = MutableSharedFlow<TicketViewAction>()
    /**
     * With SharingStarted.Lazily, collection of _action begins only when the first subscriber
     * arrives.
     */
    val action: Flow<TicketViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily)

    /**
     * A buffered channel lets senders usually hand off a state without waiting for the collector,
     * and receiveAsFlow gives each value to exactly one collector, here the stateIn below.
     */
    private val _state = Channel<TicketViewState>(Channel.BUFFERED)
    /**
     * Eagerly starts collecting at construction with a loading state as the initial value, which
     * is why viewState can read a value right away.
     */
    val state: Flow<TicketViewState> = _state
        .receiveAsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, TicketViewState(isLoading = true))

    /**
     * Starts as an empty Job so the first cancel in loadTicket has something to cancel.
     */
    private var stateRefresher: Job = Job()

    /**
     * Waits before each refresh, so the first refresh comes 30000 ms after collection starts, and
     * the loop repeats until its coroutine is cancelled.
     */
    var apiRefresher: Flow<Unit> = flow {
        while (currentCoroutineContext().isActive) {
            delay(REFRESH_TIMEOUT)

            ticketsRepository.refreshSingleTicket(ticketId, true)
        }
    }

    /**
     * A Disabled heartbeat sets HeartbeatError, and any other heartbeat state keeps the current
     * error.
     */
    private val heartbeatFlow = heartbeatRepository.heartbeatState.onEach {
        setViewState(
            viewState.copy(
                error = if (it is HeartbeatRepository.HeartbeatState.Disabled) TicketViewError.HeartbeatError else viewState.error
            )
        )
    }

    /**
     * The cast holds because stateIn returns a StateFlow.
     */
    val viewState: TicketViewState get() = (state as StateFlow<TicketViewState>).value

    /**
     * Launching instead of suspending lets non-suspending callers such as mapErrorToState update
     * state; the send then happens asynchronously on dispatcher.
     */
    private fun setViewState(value: TicketViewState) {
        viewModelScope.launch(dispatcher) {
            _state.send(value)
        }
    }

    fun refreshHeartbeat() {
        heartbeatRepository.restartHeartbeat()
    }

    fun loadTicket() {
        viewModelScope.launch(dispatcher) {
            setViewState(TicketViewState(isLoading = true, error = null))

            // Each response is mapped against the current viewState, sent, and the previous
            // re-mapper is cancelled; an Active result then launches the heartbeat observer and a
            // fresh re-mapper in this coroutine.
            ticketsRepository.getTicket(ticketId, false)
                .onEach { response ->
                    viewStateMapper(
                        previousState = viewState,
                        uiStateMapper = TicketUiStateMapper(),
                        disableTravelState = heartbeatRepository.disableTravel(),
                        response = response
                    ).also { _state.send(it) }
                        .also { stateRefresher.cancel() }
                        .also {
                            when (it.ticketState) {
                                is TicketUiState.Active -> {
                                    heartbeatFlow.launchIn(this)
                                    stateRefresher = heartbeatStateHandler(response)
                                        .onEach(_state::send).launchIn(this)
                                }
                                else -> Unit
                            }
                        }
                }.launchIn(this)

            // Polling runs in the same coroutine as the ticket collection, so both stop when
            // viewModelScope is cancelled.
            apiRefresher.launchIn(this)
        }
    }

    /**
     * For example, a ServerError with code 401 becomes LoggedOut, 403 becomes Forbidden, and 500
     * becomes ApiError, as does any non-server error.
     */
    fun mapErrorToState(error: ApiResponse.Error) {
        setViewState(
            when (error) {
                is ApiResponse.ServerError -> {
                    when (error.code) {
                        401 -> TicketViewError.LoggedOut
                        403 -> TicketViewError.Forbidden
                        else -> TicketViewError.ApiError(error)
                    }
                }
                else -> TicketViewError.ApiError(error)
            }.let {
                // Clears both progress flags so the screen leaves its loading or activating
                // display when an error is shown.
                viewState.copy(isActivating = false, isLoading = false, error = it)
            }
        )
    }

    fun activateTicket() {
        viewModelScope.launch(dispatcher) {
            // Takes one snapshot so every state sent below derives from the same starting state.
            val currentState = viewState

            // Only an Inactive ticket can be activated; any other ticket state sends NotFound and
            // ends the launch.
            val ticket = (currentState.ticketState as? TicketUiState.Inactive)?.ticket
                ?: return@launch _state.send(
                    currentState.copy(error = TicketViewError.NotFound)
                )

            when {
                // A ticket whose canActivate returns false gets Forbidden without calling the
                // repository.
                !ticket.canActivate() -> _state.send(currentState.copy(error = TicketViewError.Forbidden))
                else -> {
                    // Set to loading
                    _state.send(currentState.copy(isActivating = true, error = null))

                    when (val response = ticketsRepository.activateTicket(ticket)) {
                        is ApiResponse.Error -> {
                            // A 409 response refreshes the ticket instead of showing an error, and
                            // other codes go through mapErrorToState.
                            when (response.code) {
                                // Conflict
                                409 -> ticketsRepository.refreshSingleTicket(ticketId, true)
                                else -> {
                                    mapErrorToState(response)
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Re-maps the view state every second while the ticket is active and emits the first
     * state in which it is no longer active.
     */
    fun heartbeatStateHandler(response: UserTicketsRepository.Response): Flow<TicketViewState> = flow {
        // Reuses the response captured at launch, so each pass re-maps it with the latest previous
        // state and disableTravel value.
        while (currentCoroutineContext().isActive) {
            val newState = viewStateMapper(
                previousState = viewState,
                uiStateMapper = TicketUiStateMapper(),
                disableTravelState = heartbeatRepository.disableTravel(),
                response = response
            )

            when (newState.ticketState) {
                is TicketUiState.Active -> delay(1000L)
                else -> {
                    emit(newState)
                    break
                }
            }
        }
    }

    /**
     * Supplies a new TicketViewStateMapper for each model and leaves the dispatcher at its main
     * default.
     */
    @FeatureScope
    class Factory @Inject constructor(
        private val ticketsRepository: UserTicketsRepository,
        private val heartbeatRepository: HeartbeatRepository
    ) : ViewModelAssistedFactory<TicketViewModel> {

        override fun create(handle: SavedStateHandle): TicketViewModel {
            val viewModel = TicketViewModel(
                ticketsRepository,
                heartbeatRepository,
                TicketViewStateMapper(),
                handle
            )

            // Start the process of loading the ticket
            viewModel.loadTicket()

            // The model comes back with loading already started, so callers need not call
            // loadTicket.
            return viewModel
        }
    }

    companion object {
        /**
         * 30L * 1000 = 30000 ms between polling refreshes.
         */
        const val REFRESH_TIMEOUT = 30L * 1000
    }
}
