/*
 * Retrofit API for the config endpoint; the call suspends and returns an ApiResponse.
 */
package com.fensanix.config.api

import com.fensanix.api.ApiResponse
import retrofit2.http.GET

/**
 * The config server: the newest config for this app.
 */
interface ConfigApiService {
    @GET("config")
    suspend fun getLatestConfig(): ApiResponse<Config>
}
