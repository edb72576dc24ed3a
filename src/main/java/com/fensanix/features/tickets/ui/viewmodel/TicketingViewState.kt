/*
 * Models every state a ticketing screen can show as one sealed hierarchy, so a `when` over it can
 * be exhaustive. Error is open and both ApiError and HeartbeatDisabledError extend it, so one `is
 * Error` branch matches either.
 */
package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.ApiGroup
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.repository.HeartbeatRepository

sealed class TicketingViewState {
    data object Loading : TicketingViewState()
    data object Posting : TicketingViewState()
    /**
     * Open rather than a data class so that subclasses can extend it; a bare Error instance
     * carries no details.
     */
    open class Error : TicketingViewState()
    data class ApiError(val error: ApiResponse.Error) : Error()
    /**
     * Extends TicketingViewState directly, so an `is Error` check does not match it.
     */
    data class LoginRequired(val error: ApiResponse<Any>) : TicketingViewState()
    /**
     * The heartbeat state is required, while error defaults to null.
     */
    data class HeartbeatDisabledError(
        val error: ApiResponse.Error? = null,
        val state: HeartbeatRepository.HeartbeatState
    ) : Error()
    /**
     * Only favourites, topups and categories must be passed; grouped stays null unless given.
     */
    data class Topups(
        val category: String = "",
        val operator: Operator? = null,
        val coverage: Coverage? = null,
        var parent: Link? = null,
        val favourites: List<Topup>,
        val topups: List<Topup>,
        val categories: List<TopupCategory>,
        val grouped: List<Pair<ApiGroup, List<TopupCategory>>>? = null
    ) : TicketingViewState()
    data class UserTickets(
        val tickets: List<UserTicket>,
        val heartbeatState: HeartbeatRepository.HeartbeatState,
        val lastError: ApiResponse.Error? = null
    ) : TicketingViewState()
    data class VoucherRedeem(val voucher: Voucher) : TicketingViewState()
}
