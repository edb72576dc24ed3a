/*
 * Maps a UserTicket to a TicketUiState by testing conditions in a fixed order, where the first
 * match wins: disabled, activated, expired, activatable, verification needed, schedule text, then
 * fixed topup dates. A ticket matching none of these throws IllegalStateException.
 */
package com.fensanix.features.tickets.ui.viewmodel.mapper

import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState

public class TicketUiStateMapper : Function1<UserTicket, TicketUiState> {
  public override operator fun invoke(ticket: UserTicket): TicketUiState = when {
    ticket.disabled -> TicketUiState.Removed(ticket)

    ticket.isActivated() -> TicketUiState.Active(ticket)

    ticket.isExpired() -> TicketUiState.Expired(ticket)

    ticket.canActivate() -> TicketUiState.Inactive(ticket)

    // Only the first verification requirement is carried into the state.
    ticket.hasVerificationRequirements() ->
        TicketUiState.VerificationsRequired(ticket, ticket.verificationRequirements.first())

    !ticket.activateScheduleDescription.isNullOrBlank() ->
        TicketUiState.ScheduledTicket(ticket, ticket.activateScheduleDescription ?: "")

    ticket.topup.startDate != null && ticket.topup.endDate != null ->
        TicketUiState.FixedDateTicket(ticket, ticket.topup.startDate!!, ticket.topup.endDate!!)

    else -> throw IllegalStateException("Unhandled ticket state for ticket ${ticket.id}")
  }
}
