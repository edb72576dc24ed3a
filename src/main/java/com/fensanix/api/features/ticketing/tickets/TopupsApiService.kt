/*
 * Declares the Retrofit calls for topups: list and detail requests, each in a general and a
 * current-user form, plus a GeoJSON coverage fetch from a given href. The list methods default
 * their @Url to a relative path, the detail methods fill {id} from their argument, and
 * getUserTopups forwards its href to getTopups.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.api.Channel
import com.fensanix.api.DeviceId
import com.fensanix.api.OptionalAuth
import com.fensanix.api.RequiresAuth
import net.callumtaylor.geojson.GeoJsonObject
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Endpoint for getting user topup information
 */
interface TopupsApiService {
  @Channel @DeviceId @OptionalAuth @GET
  suspend fun getTopups(
    @Url href: String = "/ticketing/topups"
  ): ApiResponse<TopupsApiResponse>

  @Channel @DeviceId @RequiresAuth @GET
  suspend fun getUserTopups(
    @Url href: String = "/ticketing/users/current/topups"
  ): ApiResponse<TopupsApiResponse> = getTopups(href)

  @Channel @DeviceId @GET("/ticketing/topups/{id}")
  suspend fun getTopupDetails(@Path("id") id: String): ApiResponse<TopupsApiResponse>

  @Channel @DeviceId @RequiresAuth @GET("/ticketing/users/current/topups/{id}")
  suspend fun getUserTopupDetails(@Path("id") id: String): ApiResponse<TopupsApiResponse>

  @Channel @GET
  suspend fun getCoverageArea(@Url href: String): ApiResponse<GeoJsonObject>
}
