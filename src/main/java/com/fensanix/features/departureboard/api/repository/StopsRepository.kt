/*
 * Wraps the stops and departures HAL services as cold flows. Each flow runs its request only when
 * collected, and again on every collection. It emits exactly one Result per collection. A success
 * becomes StopResult or StopVisitsResult, and any ApiResponse.Error is passed on inside
 * Result.Error, so collectors branch on the Result subtype instead of catching errors.
 */
package com.fensanix.features.departureboard.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.departures.DeparturesApiService
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.SharedAppScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@FeatureScope
class StopsRepository @Inject constructor(
    @HalApi val stopsApi: StopsApiService,
    @HalApi val departuresApi: DeparturesApiService,
    @SharedAppScope val scope: CoroutineScope,
) {

    sealed class Result {
        /**
         * apiError defaults to null, but both shown paths always fill it with the failed response.
         */
        data class Error(val apiError: ApiResponse.Error? = null) : Result()
        data class StopResult(val stop: Stop) : Result()
        data class StopVisitsResult(val visits: List<StopVisit>) : Result()
    }

    fun getStop(href: String): Flow<Result> = flow {
        val response = stopsApi.getStop(href)
        emit(
            when (response) {
                is ApiResponse.Success -> {
                    Result.StopResult(response.data)
                }

                is ApiResponse.Error -> {
                    Result.Error(response)
                }
            }
        )
    }

    fun getStopVisits(href: String, includeCancelled: Boolean = false): Flow<Result> = flow {
        // The boolean is sent as the string "*" when true and "false" when false, because that
        // string is what getStopVisits accepts.
        val response = departuresApi.getStopVisits(href, if (includeCancelled) "*" else "false")
        emit(
            when (response) {
                is ApiResponse.Success -> {
                    // A success with missing embeds or a null visits list gives an empty
                    // StopVisitsResult, not an Error, so "no visits" and "nothing embedded" look
                    // the same to callers.
                    Result.StopVisitsResult(response.data.embeds?.visits ?: emptyList())
                }

                is ApiResponse.Error -> {
                    Result.Error(response)
                }
            }
        )
    }
}
