package com.fensanix.api.features.ticketing.coverage

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Coverage endpoints return results wrapped in ApiResponse.
 */
interface CoverageApiService {

  /** Gets the list of coverages */
  @GET("/ticketing/coverage")
  @DeviceId
  suspend fun getCoverages(): ApiResponse<SingleHal<CoverageApiEmbeds>>

  /** Gets an individual coverage object */
  @GET
  suspend fun getCoverage(@Url coverageLink: String): ApiResponse<Coverage>

}
