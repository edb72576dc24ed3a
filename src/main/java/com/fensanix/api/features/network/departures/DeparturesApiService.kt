/*
 * Declares a Retrofit endpoint that fetches stop visits from a full URL given by the caller,
 * returning one HAL resource with stop-visit embeds.
 */
package com.fensanix.api.features.network.departures

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.network.stops.StopVisitsApiEmbeds
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface DeparturesApiService {

    @GET
    suspend fun getStopVisits(
        @Url stopVisitLink: String,
        @Query("filter[cancelled]") cancelledFilter: String = "*"
    ): ApiResponse<SingleHal<StopVisitsApiEmbeds>>
}
