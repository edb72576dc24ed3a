/*
 * Retrofit search call that sends the text and the near point as the search and near query
 * parameters. Retrofit URL-encodes both values, so the comma in "lat,lng" needs no escaping by
 * callers.
 */
package com.fensanix.api.features.search

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApiService {

    /**
     * near is a "lat,lng" pair that orders the results by distance.
     */
    @GET("/search")
    suspend fun search(
        @Query("search") searchQuery: String,
        @Query("near") near: String
    ): ApiResponse<SingleHal<SearchResultsApiEmbeds>>
}
