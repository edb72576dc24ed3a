package com.fensanix.features.tickets.api.repository

import com.fensanix.api.ApiResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * This function requires a bit of doc explanation
 * This flow is fed by a "trigger" StateFlow,
 * The trigger flow is transformed to two flows - one for Tickets and one for Permits
 * The _tickets flow here represents the Tickets flow
 * This function handles the 'Tickets' flow
 */
internal suspend fun ticketsLatestCollector(collector: FlowCollector<UserTicketsRepository.Response>, request: UserTicketsRepository.Request, repository: UserTicketsRepository) {
    // Only UserTickets requests are handled; other request types finish without emitting.
    if (request !is UserTicketsRepository.Request.UserTickets) return
    if (!repository.userRepository.isLoggedIn()) {
        collector.emit(UserTicketsRepository.Response.NotLoggedIn)
        return
    }
    var error: ApiResponse.Error? = null
    // Refreshing replaces stored tickets only on success; an error is kept to report alongside
    // cached data.
    if (request.fromApi) {
        val result = repository.refreshFromApi()
        if (result is ApiResponse.Error) error = result
    }

    // An error is surfaced alone only when there is nothing cached to show. Otherwise stored
    // tickets are emitted, possibly with an empty list and no error, along with any refresh error.
    if (!repository.ticketsSource.userHasTickets() && error != null) {
        collector.emit(UserTicketsRepository.Response.ApiError(error))
    } else {
        collector.emit(
            UserTicketsRepository.Response.Success(
                repository.ticketsSource.tickets,
                error
            )
        )
    }
}
