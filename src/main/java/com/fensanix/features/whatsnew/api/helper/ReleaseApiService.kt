/*
 * Retrofit endpoint returning every release from one suspending GET of the relative path releases.
 */
package com.fensanix.features.whatsnew.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.features.whatsnew.api.PassengerRelease
import retrofit2.http.GET

/**
 * The app's releases and what changed in each.
 */
interface ReleaseApiService {
    @GET("releases")
    suspend fun getReleases(): ApiResponse<ArrayList<PassengerRelease>>
}
