package com.bralelio.puffin.mobileticketingapi

import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup

/**
 * The tickets and topups that the ticket screens show, from a server list.
 */
object TicketFilters {

    /**
     * Tickets that can still be used: an expired ticket is left out, so it is neither saved nor
     * shown as live.
     */
    @JvmStatic
    fun filterTickets(tickets: List<UserTicket>): ArrayList<UserTicket> =
        tickets.filterTo(ArrayList()) { it.status != TicketStatus.EXPIRED }

    /**
     * Topups in server order, each id once.
     */
    @JvmStatic
    fun filterTopups(topups: List<Topup>): ArrayList<Topup> =
        topups.distinctBy { it.id }.toCollection(ArrayList())
}
