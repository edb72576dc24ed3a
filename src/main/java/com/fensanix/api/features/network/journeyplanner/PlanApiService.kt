/*
 * Declares the Retrofit calls that fetch a journey plan as a HAL response carrying embedded plans
 * and plan links.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlanApiService {
    @GET("/plan")
    suspend fun getPlan(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("leaveAfter") leaveAfter: String?,
        @Query("arriveBy") arriveBy: String?,
        @Query("include") include: String? = null,
    ): ApiResponse<Hal<PlanApiResponseEmbeds, PlanApiResponseLinks>>

    @GET
    suspend fun getPlan(@Url url: String): ApiResponse<Hal<PlanApiResponseEmbeds, PlanApiResponseLinks>>
}
