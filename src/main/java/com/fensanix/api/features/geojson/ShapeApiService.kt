/*
 * Fetches a GeoJSON object from a URL given on each call, which Retrofit uses in place of a fixed
 * path.
 */
package com.fensanix.api.features.geojson

import com.fensanix.api.ApiResponse
import net.callumtaylor.geojson.GeoJsonObject
import retrofit2.http.GET
import retrofit2.http.Url

interface ShapeApiService {
    @GET
    suspend fun getShapes(@Url shapeLink: String): ApiResponse<GeoJsonObject>
}
