/*
 * Bike share fetching for the explore map: a one-off request for the list of schemes and a
 * repeating request for one scheme. Both launch a coroutine in the caller's scope, return its Job,
 * and pass each response to handleResponse with the caller's callbacks. Errors are ignored unless
 * an errorHandler is given.
 */
package com.fensanix.features.explore.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.LinkedHal
import com.fensanix.api.features.network.vehicles.BikeShareApiResponse
import com.fensanix.api.features.network.vehicles.BikeShareApiService
import com.fensanix.api.features.network.vehicles.BikeShareSchemeApiLinks
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@FeatureScope
class BikeShareHelper @Inject constructor(
    @HalApi private val service: BikeShareApiService
) {

    fun getBikeShareSchemes(
        scope: CoroutineScope,
        retrieved: (LinkedHal<BikeShareSchemeApiLinks>) -> Unit,
        errorHandler: (ApiResponse.Error) -> Unit = {}
    ) = scope.launch {
        service.getBikeShareSchemes().handleResponse(retrieved, error = errorHandler)
    }

    /**
     * Fetches the scheme straight away and then every [interval] milliseconds until the scope or
     * the returned Job is cancelled; a failed fetch is reported and polling goes on.
     */
    fun pollBikeShare(
        schemeLink: String,
        interval: Long,
        scope: CoroutineScope,
        retrieved: (BikeShareApiResponse) -> Unit,
        errorHandler: (ApiResponse.Error) -> Unit = {}
    ) = scope.launch {
        while (isActive) {
            service.getBikeShare(schemeLink).handleResponse(retrieved, error = errorHandler)
            // The wait starts after the fetch ends, so rounds are spaced by the interval plus the
            // fetch time. A 10000 ms interval with a 2 s fetch gives a fetch about every 12 s.
            delay(interval)
        }
    }
}
