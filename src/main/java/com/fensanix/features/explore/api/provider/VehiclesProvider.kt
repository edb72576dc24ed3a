/*
 * Live vehicle polling for one or more vehicles links. load starts a single polling coroutine in
 * the caller's scope, replacing any running one, and hands the merged vehicles to onVehicles each
 * round. Both pause and clear stop it.
 */
package com.fensanix.features.explore.api.provider

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Follows the live vehicles of one or more vehicles links.
 */
open class VehiclesProvider(val api: VehiclesApiService) {

    /**
     * The one running polling Job. pause cancels it but keeps the reference, and clear also drops
     * it.
     */
    private var polling: Job? = null

    /**
     * Fetches every link now and then every [interval] milliseconds, handing over the vehicles of
     * all links together. A link that fails adds no vehicles to that round.
     */
    open fun load(
        scope: CoroutineScope,
        links: List<String>,
        interval: Long = REFRESH_TIME,
        onVehicles: (List<VehicleFeature>) -> Unit
    ) {
        polling?.cancel()
        polling = scope.launch {
            while (isActive) {
                // Links are fetched one after another and their vehicles merged. If links A and B
                // return 3 and 2 vehicles, one list of 5 is passed on; if B fails, the list holds
                // only A's 3.
                val vehicles = links.flatMap { link ->
                    (api.getVehicles(link) as? ApiResponse.Success)?.data?.vehicles.orEmpty()
                }
                onVehicles(vehicles)
                delay(interval)
            }
        }
    }

    open fun pause() {
        polling?.cancel()
    }

    open fun clear() {
        polling?.cancel()
        polling = null
    }

    companion object {
        const val REFRESH_TIME = 15_000L
    }
}
