/*
 * Fetches one Journey from a link URL supplied at call time, as a suspending Retrofit call.
 */
package com.fensanix.api.features.network.linejourney

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface JourneyApiService {

    @GET
    suspend fun getJourney(
        @Url journeyLink: String,
    ): ApiResponse<Journey>
}
