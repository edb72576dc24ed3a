/*
 * Reads and updates locally stored ticket data. It refreshes tickets from the API into the tickets
 * database, picks the active ticket lasting at least 72 hours that expires soonest, records which
 * ticket ids were already notified, and asks the heartbeat repository for a disable time when any
 * tickets are stored. Apart from login status, every method reads the tickets database, so results
 * reflect whatever was last saved there, for example by refreshTickets.
 */
package com.fensanix.puffin.api.repository

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.tickets.TicketStatus
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.repository.HeartbeatRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import org.joda.time.DateTime
import org.joda.time.Hours
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PuffinWorkerRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    @HalApi val ticketsApiService: TicketsApiService,
    val ticketsDatabase: TicketsDatabaseSource,
    val heartbeatRepository: HeartbeatRepository,
) {
    val isLoggedIn get() = userRepository.isLoggedIn()

    suspend fun refreshTickets(): ApiResponse<SingleHal<TicketsApiEmbeds>> =
        ticketsApiService.getUserTickets().also { response ->
            if (response is ApiResponse.Success) {
                // A success with no embedded userTickets still saves an empty list, while an error
                // response skips saving and is returned unchanged.
                val tickets = response.data.embeds?.userTickets
                    ?: arrayListOf<UserTicket>()

                ticketsDatabase.saveTickets(tickets)
            }
        }

    fun getExpiringTicket(): UserTicket? {
        if (!ticketsDatabase.userHasTickets()) return null

        // Active tickets valid for at least 72 hours; the one expiring first is returned
        val tickets = ticketsDatabase.tickets.filter { ticket ->
            ticket.statusForTicket == TicketStatus.ACTIVE && Hours.hoursBetween(ticket.activationDate, ticket.expiry).hours >= 72
        }

        if (tickets.isNullOrEmpty()) return null

        // Keeps the earlier expiry: with expiries on day 3 and day 5 the day-3 ticket is kept. On
        // equal expiries isAfter is false, so the ticket met first in database order wins.
        return tickets.reduce { acc, ticket ->
            if (acc.expiry.isAfter(ticket.expiry)) ticket else acc
        }
    }

    /**
     * Returns true if the id was already recorded. Otherwise it saves the id with its expiry and
     * returns false, so a second call with the same id returns true.
     */
    fun recordTicketNotified(expiryTicketId: String, expiryDateTime: DateTime): Boolean {

        for(expiredTicket in ticketsDatabase.notifiedTickets) {
            if (expiredTicket.first == expiryTicketId) {
                return true
            }
        }

        ticketsDatabase.saveNotifiedTicket(expiryTicketId, expiryDateTime)
        return false
    }

    /**
     * Returns null when no tickets are stored, otherwise whatever the heartbeat repository
     * calculates.
     */
    fun getTimeForHeartbeatDisable(): DateTime? {
        val tickets = ticketsDatabase.tickets
        if (tickets.isNullOrEmpty()) return null

        return heartbeatRepository.calculateDisableDate()
    }
}
