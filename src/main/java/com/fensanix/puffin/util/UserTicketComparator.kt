/*
 * Sorts wallet tickets by status, then by expiry.
 */
package com.fensanix.puffin.util

import com.fensanix.api.features.ticketing.tickets.TicketStatus
import com.fensanix.api.features.ticketing.tickets.UserTicket

/**
 * Orders tickets as the wallet shows them: active, then not yet activated, then expired; within
 * each, the one expiring first comes first.
 */
class UserTicketComparator : Comparator<UserTicket> {

    /**
     * With no else branch, a new status fails compilation until it is given a rank.
     */
    private fun rank(ticket: UserTicket) = when (ticket.statusForTicket) {
        TicketStatus.ACTIVE -> 0
        TicketStatus.INACTIVE -> 1
        TicketStatus.EXPIRED -> 2
    }

    /**
     * Rank decides first: an inactive ticket expiring at 09:00 still follows an active one
     * expiring at 10:00.
     */
    override fun compare(first: UserTicket, second: UserTicket): Int =
        compareValuesBy(first, second, ::rank, { it.expiry })
}
