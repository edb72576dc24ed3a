/*
 * Holds the ticket screen's state as one immutable data class, whose defaults describe an empty
 * start. It also defines the error cases the state can carry and a base type for one-off actions.
 */
package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.ApiResponse

/**
 * The ticket screen's state: the ticket, what is in progress and the last error.
 */
data class TicketViewState(
    val ticketId: String? = null,
    val ticketState: TicketUiState? = null,
    val isLoading: Boolean = false,
    val isActivating: Boolean = false,
    val error: TicketViewError? = null
)

sealed class TicketViewError {
    /**
     * The wrapped API error may be null.
     */
    data class ApiError(val error: ApiResponse.Error?) : TicketViewError()
    data object NotFound : TicketViewError()
    data object LoggedOut : TicketViewError()
    data object Forbidden : TicketViewError()
    /** Ticket sync has been off for too long, so an active ticket can't be shown. */
    data object HeartbeatError : TicketViewError()
}

/** One-off events of the ticket screen. */
sealed class TicketViewAction
