package com.fensanix.features.tickets.api.repository

import com.fensanix.api.ApiResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun permitsLatestCollector(collector: FlowCollector<UserTicketsRepository.Response>, request: UserTicketsRepository.Request, repository: UserTicketsRepository) {
    // Only UserPermits requests are handled here; anything else completes without emitting.
    if (request !is UserTicketsRepository.Request.UserPermits) return
    // A logged-out user gets NotLoggedIn and no API call is made.
    if (!repository.userRepository.isLoggedIn()) {
        collector.emit(UserTicketsRepository.Response.NotLoggedIn)
        return
    }
    val response = repository.apiService.getUserPermits()
    if (response is ApiResponse.Success) {
        // A success with no embeds is reported as an empty permit list.
        val permits = response.data.embeds?.permits ?: arrayListOf()
        collector.emit(UserTicketsRepository.Response.Permits(permits))
    } else if (response is ApiResponse.Error) {
        collector.emit(UserTicketsRepository.Response.ApiError(response))
    }
}

/**
 * This function requires a bit of doc explanation
 * This flow is fed by a "trigger" StateFlow,
 * The trigger flow is transformed to two flows - one for Tickets and one for Permits
 * The _permits flow here represents the Permits flow
 * This function handles the 'Permits' flow
 */
