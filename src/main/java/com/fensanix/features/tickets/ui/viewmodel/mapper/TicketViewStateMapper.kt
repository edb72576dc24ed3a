/*
 * Folds a UserTicketsRepository response into a new TicketViewState copied from the previous one,
 * using the given TicketUiStateMapper to classify a returned ticket. Every handled branch sets the
 * two positional Boolean fields to false. Failure responses keep the previous ticket id and state
 * and only replace the error.
 */
package com.fensanix.features.tickets.ui.viewmodel.mapper

import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState
import com.fensanix.features.tickets.ui.viewmodel.TicketViewError
import com.fensanix.features.tickets.ui.viewmodel.TicketViewState

public class TicketViewStateMapper :
    Function4<
        TicketViewState,
        TicketUiStateMapper,
        Boolean,
        UserTicketsRepository.Response,
        TicketViewState> {
  public override operator fun invoke(
      previousState: TicketViewState,
      uiStateMapper: TicketUiStateMapper,
      disableTravelState: Boolean,
      response: UserTicketsRepository.Response,
  ): TicketViewState =
      when (response) {
        is UserTicketsRepository.Response.Success ->
            response.tickets.first().let { ticket ->
              val ticketState = uiStateMapper(ticket)
              // Only the first ticket of a Success response is used, and an empty list makes
              // first() throw NoSuchElementException.
              previousState.copy(
                  ticketId = ticket.id,
                  ticketState = ticketState,
                  false,
                  false,
                  error =
                      if (disableTravelState && ticketState is TicketUiState.Active) {
                        // When travel state is disabled, an active ticket is reported as a
                        // heartbeat error; otherwise the earlier error is carried over, so a
                        // Success does not clear it.
                        TicketViewError.HeartbeatError
                      } else {
                        previousState.error
                      },
              )
            }
        UserTicketsRepository.Response.NotFound ->
            previousState.copy(previousState.ticketId, previousState.ticketState, false, false, error = TicketViewError.NotFound)
        UserTicketsRepository.Response.NotLoggedIn ->
            previousState.copy(previousState.ticketId, previousState.ticketState, false, false, error = TicketViewError.LoggedOut)
        is UserTicketsRepository.Response.ApiError ->
            previousState.copy(previousState.ticketId, previousState.ticketState, false, false, error = TicketViewError.ApiError(response.error))
        else -> throw IllegalStateException("Unhandled state for UserTicketRepository $response")
      }
}
