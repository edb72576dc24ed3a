package com.fensanix.api.features.content

import com.fensanix.api.ApiResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url

interface AttractionsApiService {

    @GET("/content/events-this-month")
    suspend fun getEventsThisMonth():
        ApiResponse<@JvmSuppressWildcards List<Event>>

    @GET("/content/events-later-this-year")
    suspend fun getEventsLaterThisYear():
        ApiResponse<@JvmSuppressWildcards List<Event>>

    @GET("/content/attractions")
    suspend fun getAttractions():
        ApiResponse<@JvmSuppressWildcards List<Attraction>>

    @GET("/content/attraction-types")
    suspend fun getAttractionTypes():
        ApiResponse<@JvmSuppressWildcards List<AttractionType>>

    /**
     * The path value is inserted straight after "/content", so it must begin with a slash; it is
     * treated as already encoded, so its slashes are kept, but a query string still cannot be
     * passed through it.
     */
    @GET("/content{attractionLink}?_format=json")
    suspend fun getAttraction(@Path(value = "attractionLink", encoded = true) attractionLink: String):
            ApiResponse<Attraction>

    /**
     * Uses the same endpoint shape as getAttraction and parses the reply as an Attraction.
     */
    @GET("/content{translationLink}?_format=json")
    suspend fun getTranslation(@Path(value = "translationLink", encoded = true) link: String):
            ApiResponse<Attraction>

    /**
     * The full URL comes from the caller and overrides the base URL; the raw body is returned
     * unparsed for the caller to read and close.
     */
    @GET
    @Headers("Accept: text/plain", "Content-type: text/plain")
    suspend fun getSvgIcon(@Url link: String):
            ApiResponse<@JvmSuppressWildcards ResponseBody>
}
