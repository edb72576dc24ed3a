/*
 * GET of the reward list. @JvmSuppressWildcards keeps the element type exact for Retrofit.
 */
package com.fensanix.api.features.content

import com.fensanix.api.ApiResponse
import retrofit2.http.GET

interface RewardsApiService {

    @GET("/content/rewards")
    suspend fun getRewards():
        ApiResponse<@JvmSuppressWildcards List<Reward>>
}
