/*
 * Vehicle provider that is also its own main-thread coroutine scope; pause() and clear() run the
 * base behaviour, then cancel the child coroutines launched in that scope.
 */
package com.fensanix.features.livebuses.api.provider

import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.features.explore.api.provider.VehiclesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class JourneyVehiclesProvider(api: VehiclesApiService) : VehiclesProvider(api),
    CoroutineScope by MainScope() {

    override fun pause() {
        super.pause()
        // Only the children are cancelled, not the scope's own job, so the scope stays usable
        // after a pause.
        coroutineContext[Job]?.cancelChildren()
    }

    override fun clear() {
        super.clear()
        coroutineContext[Job]?.cancelChildren()
    }
}
