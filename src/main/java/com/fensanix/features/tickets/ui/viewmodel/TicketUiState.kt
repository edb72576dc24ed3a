/*
 * Lists the display cases for a ticket. Every case carries the ticket, exposed through the
 * overridden ticket property, so callers can read it without matching on the case.
 */
package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import org.joda.time.DateTime

/**
 * What a ticket's screen shows for it, as TicketUiStateMapper decides from the ticket.
 */
sealed class TicketUiState(open val ticket: UserTicket) {
    data class Active(override val ticket: UserTicket) : TicketUiState(ticket)
    data class Inactive(override val ticket: UserTicket) : TicketUiState(ticket)
    data class Expired(override val ticket: UserTicket) : TicketUiState(ticket)
    data class Removed(override val ticket: UserTicket) : TicketUiState(ticket)
    data class VerificationsRequired(override val ticket: UserTicket, val requirement: VerificationRequirement) : TicketUiState(ticket)
    data class ScheduledTicket(override val ticket: UserTicket, val schedule: String) : TicketUiState(ticket)
    /**
     * A fixed-date ticket carries both its start and end as Joda DateTime values, while
     * ScheduledTicket carries only a text.
     */
    data class FixedDateTicket(override val ticket: UserTicket, val start: DateTime, val end: DateTime) : TicketUiState(ticket)
}
