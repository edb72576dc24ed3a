/*
 * Retrofit service for disruptions. It fetches the full list, or one alert by putting its id into
 * the path; for example, id "42" requests /network/disruptions/42.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DisruptionsDataSource {

    @GET("/network/disruptions")
    suspend fun getDisruptions(): ApiResponse<DisruptionsApiResponse>

    @GET("/network/disruptions/{id}")
    suspend fun getDisruption(@Path("id") id: String): ApiResponse<DisruptionAlert>
}
