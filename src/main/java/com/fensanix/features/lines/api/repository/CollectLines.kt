/*
 * Runs one lines load for a request and emits exactly one result: the fetched lines with their
 * operators, or the API error. It also updates the repository's _cached field, which decides
 * whether a later request not marked fromApi calls the network.
 */
package com.fensanix.features.lines.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineOperator
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LinesRepository.Result>.collectLines(
    request: LinesRepository.Request,
    repository: DefaultLinesRepository
) {
    var embeds: List<Line> = ArrayList()
    var operators: Map<String, LineOperator> = emptyMap()
    // A request not marked fromApi makes no network call while a cache exists, so error stays
    // null.
    val error: ApiResponse.Error? = if (!request.fromApi && repository._cached != null) {
        null
    } else {
        when (val response = repository.getLines("network/lines")) {
            is ApiResponse.Success -> {
                embeds = response.data.embeds?.lines ?: arrayListOf()
                // Operators come from each line's embeds and are keyed by code. Lines without an
                // operator are skipped, and when two lines share a code the later line's operator
                // wins.
                operators = response.data.embeds?.lines?.mapNotNull { line ->
                    line.embeds.operator
                }?.associateBy { operator ->
                    operator.code
                } ?: emptyMap()
                null
            }

            is ApiResponse.Error -> response

            else -> null
        }
    }
    if (error == null) {
        repository._cached = embeds
        emit(
            LinesRepository.Result.Lines(
                lines = embeds,
                operators = operators,
            )
        )
    } else {
        repository._cached = null
        emit(LinesRepository.Result.Error(error))
    }
}
