/*
 * Drives the ticketing screen by combining login status, active tickets, topup listings, heartbeat
 * state and voucher redemption into one stream of TicketingViewState values. initialise must be
 * called first: it starts the login watcher, the heartbeat copier and the main load, and all of
 * them run off the shared _refreshTrigger flow. Each value pushed into _refreshTrigger restarts
 * the main load, which shows tickets when the user has active ones and otherwise falls back to
 * topups for the current href. Every state change goes through the ticketingViewState setter,
 * which sends it into a channel that is exposed as the state flow.
 */
package com.fensanix.features.tickets.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.ApiResponse.ClientError
import com.fensanix.api.repository.DateTimeRepository
import com.fensanix.api.repository.HeartbeatRepository
import com.fensanix.api.repository.HeartbeatRepository.HeartbeatState
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.api.repository.TopupsRepository
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.ApiError
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.Loading
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.LoginRequired
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.Posting
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.Topups
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.UserTickets
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState.VoucherRedeem
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class TicketingViewModel(
    private val userRepository: UserRepository,
    private val ticketsRepository: UserTicketsRepository,
    private val topupsRepository: TopupsRepository,
    private val dateTimeRepository: DateTimeRepository,
    private val heartbeatRepository: HeartbeatRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Buffered so that the setter's launched sends do not suspend while the collector behind state
     * is busy.
     */
    private val _state = Channel<TicketingViewState>(Channel.BUFFERED)

    var isResumed = false

    /**
     * The getter ignores the backing field and returns the current value of state, so a read right
     * after a set can still show the old value until the channel has been drained.
     */
    var ticketingViewState: TicketingViewState = Loading
        get() = (state as StateFlow<TicketingViewState>).value
        private set(value) {
            field = value
            viewModelScope.launch {
                _state.send(value)
            }
        }
    /**
     * stateIn with Eagerly starts collecting the channel immediately and keeps the latest value,
     * so collectors see Loading before anything is sent.
     */
    val state: Flow<TicketingViewState> = _state.receiveAsFlow().stateIn(viewModelScope, Eagerly, Loading)

    val datetimeFlow = dateTimeRepository.clientTimeState
    /**
     * mapLatest reduces the user stream to a logged-in flag, for example a non-null user gives
     * true.
     */
    val userLoggedIn: Flow<Boolean> = userRepository.user.mapLatest { it != null }
    private var _heartbeat: HeartbeatState = HeartbeatState.Hidden
    /**
     * Reads the latest heartbeat value held in _heartbeat on every access.
     */
    val heartbeatState: HeartbeatState
        get() = _heartbeat


    /**
     * The getter reads _topupsHref rather than the backing field, so a new href is only visible
     * after the launched emit runs, and that emit in turn makes topupsFlow fetch again.
     */
    var topupsHref: String? = null
        get() = _topupsHref.value
        set(value) {
            field = value
            viewModelScope.launch {
                _topupsHref.emit(value)
            }
        }
    private val _topupsHref = MutableStateFlow<String?>(null)

    /**
     * Request is not a data class, so each new instance compares unequal and the MutableStateFlow
     * passes it on, even when force is the same.
     */
    private val _refreshTrigger = MutableStateFlow(Request(true))


    /**
     * For every trigger value this collects the repository's heartbeat stream inside onEach and
     * copies each value into _heartbeat, so ticket states built later pick up the latest
     * heartbeat.
     */
    private fun heartbeatCheckerFlow() = _refreshTrigger.onEach {
        heartbeatRepository.heartbeatState
            .onEach { _heartbeat = it }
            .collect()
    }

    /**
     * drop(1) skips the first distinct login value, so only real changes trigger a reload, such as
     * true then false after a logout.
     */
    private fun loginRefresherFlow() = userLoggedIn
        .distinctUntilChanged()
        .drop(1)
        .onEach {
            // Setting Loading first clears whatever tickets or topups were on screen before
            // mainFlow runs again.
            ticketingViewState = Loading
            _refreshTrigger.emit(Request(true))
        }

    /**
     * flatMapLatest cancels the previous inner flow whenever the repository emits, so an update
     * from no tickets to some tickets replaces the topups stream with a single UserTickets state.
     */
    internal fun ticketsFlow(): Flow<TicketingViewState> = flow {
        emitAll(
            ticketsRepository.activeTicketsFlow()
                .flatMapLatest { response ->
                    if (response is UserTicketsRepository.Response.Success && response.tickets.isNotEmpty()) {
                        flowOf(UserTickets(response.tickets, _heartbeat))
                    } else {
                        topupsFlow()
                    }
                }
        )
    }

    /**
     * transformLatest cancels an in-flight getTopups call when the href changes, so only the
     * newest href's result is emitted.
     */
    internal fun topupsFlow(): Flow<TicketingViewState> = _topupsHref
        .transformLatest { href ->
            when (val topupsResponse = topupsRepository.getTopups(href)) {
                is ApiResponse.Success -> topupsResponse.data.run {
                    // Group entries hold category hrefs, and each one is resolved against
                    // categories, with mapNotNull dropping hrefs that have no match, so a group
                    // listing hrefs a, b and x where only a and b exist keeps two categories.
                    emit(
                        Topups(
                            topupsResponse.data.category,
                            topupsResponse.data.operator,
                            topupsResponse.data.coverage,
                            topupsResponse.data.parent,
                            topupsResponse.data.favourites,
                            topupsResponse.data.topups,
                            topupsResponse.data.categories,
                            topupsResponse.data.categoryGroups?.map { group ->
                                Pair(group.first, group.second.mapNotNull { categoryHref ->
                                    topupsResponse.data.categories.find { it.href == categoryHref }
                                })
                            }
                        )
                    )
                }
                is ApiResponse.Error -> emit(ApiError(topupsResponse))
            }
        }

    /**
     * transformLatest cancels the previous run when a new Request arrives, so only the newest
     * trigger's emissions reach the screen.
     */
    private fun mainFlow(loadTickets: Boolean) = _refreshTrigger.transformLatest { action ->
        var initialState = ticketingViewState

        dateTimeRepository.checkDateTime(viewModelScope)
        // The first refresh passes false, and its result is read straight away from activeTickets
        // to show cached tickets before the forced refresh below.
        ticketsRepository.refreshUserTickets(false)
        val response = ticketsRepository.activeTickets.first()

        if (response is UserTicketsRepository.Response.Success && response.tickets.isNotEmpty()) {
            initialState = UserTickets(response.tickets, _heartbeat)
            emit(initialState)
        }

        // Show loading unless tickets or topups are already on screen
        if (initialState !is UserTickets && initialState !is Topups) emit(Loading)

        // Now refresh tickets
        if (userRepository.isLoggedIn() && loadTickets) {
            // The heartbeat is restarted only on the ticket path, before the forced refresh and
            // the switch to the live tickets stream.
            heartbeatRepository.restartHeartbeat()
            ticketsRepository.refreshUserTickets(action.force)
            emitAll(ticketsFlow())
        } else {
            // Logged-out users, or callers that passed loadTickets as false, get only the topups
            // listing.
            emitAll(topupsFlow())
        }
    }

    /**
     * Begin observing the datetime check and startup tickets refresh & tracking flow
     *
     * @param loadTickets As well as loading tickets for the current user, you can
     * choose to only search for regional TOPUPS by passing `false`.
     */
    fun initialise(loadTickets: Boolean = true) {
        loginRefresherFlow().launchIn(viewModelScope)
        heartbeatCheckerFlow().launchIn(viewModelScope)
        // Each state that mainFlow produces is routed through the setter so it reaches the channel
        // behind state.
        mainFlow(loadTickets)
            .onEach { ticketingViewState = it }
            .launchIn(viewModelScope)
    }

    fun refresh() {
        viewModelScope.launch {
            // A fresh Request with force set to true restarts mainFlow and also starts a new
            // heartbeat collection.
            _refreshTrigger.emit(Request(true))
        }
    }

    /**
     * Inspects the voucher code provided and initiates the redemption of this voucher
     */
    fun redeemCode(code: String) {
        viewModelScope.launch {
            if (!userRepository.isLoggedIn()) {
                // The code is wrapped in ClientError so the login-required state carries it along.
                ticketingViewState = LoginRequired(ClientError(code))
                return@launch
            }

            // Posting is shown while the redeem request is running, and it is replaced by the
            // success or error state afterwards.
            ticketingViewState = Posting
            when (val response = ticketsRepository.redeemCode(code)) {
                is ApiResponse.Success -> ticketingViewState = VoucherRedeem(response.data)
                is ApiResponse.Error -> ticketingViewState = ApiError(response)
            }
        }
    }

    @FeatureScope
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val ticketsRepository: UserTicketsRepository,
        private val topupsRepository: TopupsRepository,
        private val dateTimeRepository: DateTimeRepository,
        private val heartbeatRepository: HeartbeatRepository
    ) : ViewModelAssistedFactory<TicketingViewModel> {
        /**
         * The repositories come from injection, and only the SavedStateHandle is supplied per
         * instance.
         */
        override fun create(handle: SavedStateHandle) =
            TicketingViewModel(
                userRepository,
                ticketsRepository,
                topupsRepository,
                dateTimeRepository,
                heartbeatRepository,
                handle
            )
    }

    /**
     * The nonce defaults to the configured stringNonce generator when one is set, and otherwise to
     * the built-in one.
     */
    class Request(
        val force: Boolean,
        val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
    )

}
