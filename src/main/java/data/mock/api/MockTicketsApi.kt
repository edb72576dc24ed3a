/*
 * Serves the tickets API from in-memory mock data: each call first asks MockApiImpl.preApi for a
 * response and returns it when it is non-null, otherwise it builds a Success from
 * TicketsMockSupplier data. Single-ticket lookup and activation search the same userTickets list
 * that getUserTickets returns, so changes made by activation show up in later calls.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.permits.PermitsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.vouchers.Voucher

import data.mock.impl.MockApiImpl
import data.mock.provider.TicketsMockSupplier

import org.joda.time.DateTime

class MockTicketsApi : TicketsApiService {

    override suspend fun getUserTickets(): ApiResponse<SingleHal<TicketsApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(
            SingleHal(TicketsMockSupplier.ticketsMockProvider.API_USER_TICKETS)
        )

    /**
     * first throws NoSuchElementException when no ticket has this id.
     */
    override suspend fun getSingleTicket(id: String): ApiResponse<UserTicket> =
        MockApiImpl.preApi(id) ?: ApiResponse.Success(
            TicketsMockSupplier.ticketsMockProvider.API_USER_TICKETS.userTickets.first { it.id == id }
        )

    override suspend fun activateTicket(link: String): ApiResponse<UserTicket> =
        MockApiImpl.preApi(link) ?: let {
            // An empty link makes takeIf yield null, so it fails with NoSuchElementException
            // instead of matching a ticket whose activate link is empty.
            val ticket =
                TicketsMockSupplier.ticketsMockProvider.API_USER_TICKETS.userTickets.takeIf { link.isNotEmpty() }
                    ?.firstOrNull { it.activateLink == link }

            if (ticket != null) {
                // These changes are made on the shared ticket object, so later getUserTickets and
                // getSingleTicket results carry the new dates.
                ticket.activationDate = DateTime.now()
                ticket.expiry = DateTime.now().plusSeconds(15) // Expires 15 seconds after activation
                ticket.links.activateLink = Link("")
                ApiResponse.Success(ticket)
            } else throw NoSuchElementException()
        }

    /**
     * The code is not used, so every redeem returns the same mock voucher.
     */
    override suspend fun redeemVoucher(code: String): ApiResponse<Voucher> =
        MockApiImpl.preApi() ?: ApiResponse.Success(data.mock.provider.VoucherMockSupplier.voucherMockProvider.API_REDEEM_VOUCHER)

    override suspend fun getUserPermits(): ApiResponse<SingleHal<PermitsApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(
            TicketsMockSupplier.ticketsMockProvider.API_USER_PERMITS
        )

}
