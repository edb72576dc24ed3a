/*
 * Compares status rank first, and only equal ranks fall through to purchaseDate.
 */
package com.bralelio.puffin.mobileticketingapi

import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket

/**
 * Orders tickets active first, then inactive, then expired; within a status the latest purchase
 * comes first.
 */
class TicketComparator : Comparator<UserTicket> {

    override fun compare(first: UserTicket, second: UserTicket): Int {
        val byStatus = rank(first.status).compareTo(rank(second.status))
        // The operands are swapped so the newest comes first: among active tickets, a purchase on
        // day 5 sorts before one on day 3.
        return if (byStatus != 0) byStatus else second.purchaseDate.compareTo(first.purchaseDate)
    }

    private fun rank(status: TicketStatus): Int = when (status) {
        TicketStatus.ACTIVE -> 0
        TicketStatus.INACTIVE -> 1
        TicketStatus.EXPIRED -> 2
    }
}
