/*
 * Retrofit endpoints: list the bike-share scheme links, then fetch one scheme by passing its
 * absolute link as the request URL.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.ApiResponse
import com.fensanix.api.LinkedHal
import retrofit2.http.GET
import retrofit2.http.Url

interface BikeShareApiService {
    @GET("/bikeshare/schemes")
    suspend fun getBikeShareSchemes(): ApiResponse<LinkedHal<BikeShareSchemeApiLinks>>

    @GET
    suspend fun getBikeShare(@Url schemeLink: String): ApiResponse<BikeShareApiResponse>
}
