/*
 * Declares Retrofit suspend endpoints that fetch network changes and service-list categories, each
 * sending an Accept header for the application/vnd.api+json media type.
 */
package com.fensanix.api.features.network.services

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.lines.JNetworkChange
import jsonapi.Document
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ServicesApiService {

    /**
     * The query filter asks for changes whose status is recent or soon.
     */
    @GET("/network/changes?filter[status]=recent,soon")
    @Headers("Accept: application/vnd.api+json")
    @jsonapi.retrofit.Document
    suspend fun getNetworkChanges(): ApiResponse<List<JNetworkChange>>

    @GET
    @Headers("Accept: application/vnd.api+json")
    @jsonapi.retrofit.Document
    suspend fun getNetworkChange(@Url href: String): ApiResponse<JNetworkChange>

    @GET("/network/categories")
    @Headers("Accept: application/vnd.api+json")
    suspend fun getNetworkCategoriesDocument(): ApiResponse<Document<JServiceList>>

    @GET
    @Headers("Accept: application/vnd.api+json")
    suspend fun getNetworkCategoryDocument(@Url href: String): ApiResponse<Document<JServiceList>>
}
