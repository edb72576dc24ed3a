/*
 * Turns refresh requests into streams of Response values, with one request StateFlow each for the
 * ticket list, permits and single tickets. Each public refresh method pushes a new Request into
 * its StateFlow, and flatMapLatest or transformLatest cancels unfinished work for an older request
 * of that kind. Ticket data is written to ticketsSource and then read back from it, so callers see
 * cached tickets even when the API fails. Activation and voucher redemption save the returned
 * ticket and then push database-only requests, so open flows re-read the stored data.
 */
package com.fensanix.features.tickets.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.framework.api.Nonce

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

@Suppress("OPT_IN_USAGE")
@Singleton
class UserTicketsRepository @Inject constructor(
    internal val userRepository: UserRepository,
    internal val ticketsSource: TicketsDatabaseSource,
    @HalApi internal val apiService: TicketsApiService
) {

    /**
     * Starts as a database-only request, so the first collector of the tickets flows reads cached
     * tickets without a network call. Request subclasses do not override equals, so each new
     * instance counts as a change and the StateFlow re-emits it even when its fields match the
     * previous request.
     */
    private val trigger = MutableStateFlow<Request>(Request.UserTickets(fromApi = false))
    /**
     * Permits and single tickets have triggers of their own, so a request of one type never
     * replaces or cancels a pending request of another.
     */
    private val permitsTrigger = MutableStateFlow<Request?>(null)
    private val singleTicketTrigger = MutableStateFlow<Request?>(null)

    /**
     * Each flow only sees its own request type, and flatMapLatest cancels an unfinished load when
     * a newer request of that type arrives.
     */
    private val _permits: Flow<Response> = permitsTrigger.filterNotNull().flatMapLatest { request ->
        flow<Response> {
            permitsLatestCollector(this, request, this@UserTicketsRepository)
        }
    }

    /**
     * The flow is cold, so each collector runs ticketsLatestCollector on its own, and fromApi
     * requests call the API once per collector.
     */
    private val _tickets: Flow<Response> = trigger.flatMapLatest { request ->
        flow<Response> {
            ticketsLatestCollector(this, request, this@UserTicketsRepository)
        }
    }

    /**
     * Drops expired tickets only from Success responses; errors and NotLoggedIn pass through
     * unchanged.
     */
    val activeTickets: Flow<Response> = _tickets.flatMapLatest { response ->
        if (response is Response.Success) {
            flowOf(
                Response.Success(
                    tickets = response.tickets.filterNot { it.isExpired() },
                    lastError = response.lastError
                )
            )
        } else {
            flowOf(response)
        }
    }

    /**
     * Same filtering as activeTickets, but each call builds a new flow chain.
     */
    fun activeTicketsFlow(): Flow<Response> = _tickets.flatMapLatest { response ->
        var result = response
        if (result is Response.Success) {
            result = Response.Success(
                tickets = result.tickets.filterNot { it.isExpired() },
                lastError = result.lastError
            )
        }
        flowOf(result)
    }

    fun getPermits(): Flow<Response> {
        return _permits
    }

    /**
     * Pass true to reload from the API; false only re-reads the database.
     */
    fun refreshUserTickets(refresh: Boolean) {
        trigger.tryEmit(
            Request.UserTickets(fromApi = refresh)
        )
    }

    fun refreshUserPermits() {
        permitsTrigger.tryEmit(
            Request.UserPermits()
        )
    }

    fun refreshSingleTicket(id: String, fromApi: Boolean = true) {
        singleTicketTrigger.tryEmit(
            Request.SingleTicket(id, fromApi)
        )
    }

    /**
     * All getTicket callers share singleTicketTrigger, so a later request for another id replaces
     * this one and this flow then waits for a request with its own id.
     */
    fun getTicket(id: String, fromApi: Boolean = true): Flow<Response> {
        return singleTicketTrigger.filterNotNull().transformLatest { request ->
            if (request !is Request.SingleTicket) return@transformLatest
            if (request.id != id) return@transformLatest
            var error: ApiResponse.Error? = null
            if (request.fromApi) {
                // On success the fresh ticket is stored before the read below; on error the
                // database copy is still shown, with the error attached as lastError.
                when (val result = apiService.getSingleTicket(id)) {
                    is ApiResponse.Success -> {
                        saveTicket(result.data)

                    }
                    is ApiResponse.Error -> {
                        error = result
                    }
                    else -> {}
                }

            }
            // Read from the database in every case, so NotFound means only that no copy is stored,
            // not that the API call failed.
            val ticket = ticketsSource.getTicket(id)
            emit(
                if (ticket != null) {
                    Response.Success(
                        tickets = listOf(ticket),
                        lastError = error
                    )
                } else {
                    Response.NotFound
                }
            )
        }.also {
            // Runs when the flow is built, not when it is collected; the StateFlow keeps the
            // request, so a later collector still receives it.
            refreshSingleTicket(id, fromApi)
        }
    }

    fun saveTicket(ticket: UserTicket) {
        ticketsSource.saveTickets(listOf(ticket))
    }

    suspend fun activateTicket(ticket: UserTicket): ApiResponse<UserTicket> {
        // On success, both the list and the single-ticket flows are re-triggered with fromApi
        // false, so they show the saved activation without another API call.
        return apiService.activateTicket(ticket.activateLink).also {
            if (it is ApiResponse.Success) {
                ticketsSource.saveTickets(arrayListOf(it.data))
                refreshUserTickets(false)
                refreshSingleTicket(ticket.id, fromApi = false)
            }
        }
    }

    suspend fun redeemCode(code: String): ApiResponse<Voucher> {
        return apiService.redeemVoucher(code).also { response ->
            if (response is ApiResponse.Success) {
                // The list is refreshed even when the voucher has no embedded ticket.
                response.data.embeds.ticket?.also { ticket ->
                    ticketsSource.saveTickets(arrayListOf(ticket))
                }
                refreshUserTickets(false)
            }
        }
    }

    suspend fun refreshFromApi(): ApiResponse<SingleHal<TicketsApiEmbeds>> {
        val response = apiService.getUserTickets()
        if (response is ApiResponse.Success) {

            val tickets = response.data.embeds?.userTickets ?: arrayListOf()
            // Clearing before saving replaces the whole cache. For example, a success with no
            // embeds clears every stored ticket, while an error leaves the database untouched.
            ticketsSource.clearTickets()
            ticketsSource.saveTickets(tickets)
        }
        return response
    }

    fun clear() {
        ticketsSource.clearTickets()
    }

    /**
     * Success.lastError lets a response carry cached data together with the API error that stopped
     * a refresh.
     */
    sealed class Response {
        data class Success(
            val tickets: List<UserTicket>,
            val lastError: ApiResponse.Error? = null
        ) : Response()
        data class Permits(
            val permits: List<Permit>,
            val lastError: ApiResponse.Error? = null
        ) : Response()
        sealed class Error : Response()
        data class ApiError(val error: ApiResponse.Error) : Error()
        data object NotLoggedIn : Error()

        data object NotFound : Error()

    }

    /**
     * The nonce comes from Nonce.stringNonce when it is set, and otherwise from
     * Nonce._StringNonce(). UserPermits always passes fromApi as true.
     */
    sealed class Request(
        val fromApi: Boolean = true,
        val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
    ) {
        class UserTickets(fromApi: Boolean) : Request(fromApi)
        class SingleTicket(val id: String, fromApi: Boolean) : Request(fromApi)
        class UserPermits() : Request(true)
    }
}
