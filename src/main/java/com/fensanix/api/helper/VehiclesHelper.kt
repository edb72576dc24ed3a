/*
 * Callback wrapper over the HAL-qualified VehiclesApiService. getVehicle launches the request in
 * the caller's scope and routes the resulting ApiResponse to the given callbacks through
 * handleResponse.
 */
package com.fensanix.api.helper

import com.fensanix.api.HalApi
import com.fensanix.api.features.network.vehicles.Vehicle
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
@Singleton
class VehiclesHelper @Inject constructor(
    @HalApi private val service: VehiclesApiService
) {

    /**
     * Fetches one vehicle by id in [scope]; the callbacks get the vehicle or the error.
     */
    fun getVehicle(
        vehicleId: String,
        scope: CoroutineScope,
        retrieved: (Vehicle) -> Unit = {},
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null
    ) = scope.launch {
        // Runs inside the coroutine from launch, whose Job getVehicle returns. Cancelling that Job
        // or the scope cancels this suspended call with it, and the callbacks run in the scope's
        // context.
        service.getVehicle(vehicleId).handleResponse(retrieved, retrieveError, networkError)
    }
}
