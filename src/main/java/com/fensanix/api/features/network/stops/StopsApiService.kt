/*
 * Declares Retrofit suspend endpoints for stops: a searched, bounded listing of embedded stops,
 * one stop fetched by its absolute link, and a stops GeoJSON feature collection.
 */
package com.fensanix.api.features.network.stops

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import net.callumtaylor.geojson.FeatureCollection
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StopsApiService {
  /**
   * Both corners are sent as repeated bounds[] values, top-left first, and a null search is left
   * out of the query.
   */
  @GET("/network/stops")
  suspend fun getStops(
    @Query("search") searchQuery: String?,
    @Query("bounds[]") boundsTopLeft: String,
    @Query("bounds[]") boundsBottomRight: String
  ): ApiResponse<SingleHal<StopsApiEmbeds>>

  @GET
  suspend fun getStop(@Url stopLink: String): ApiResponse<Stop>

  @GET("/network/stops.geojson")
  suspend fun getStopsGeoJson(): ApiResponse<FeatureCollection>
}
