/*
 * Answers stop-visit requests with one canned StopVisitsApiEmbeds set from StopsMockSupplier,
 * unless MockApiImpl.preApi returns a response first.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.network.departures.DeparturesApiService
import com.fensanix.api.features.network.stops.StopVisitsApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.StopsMockSupplier

class MockDeparturesApi : DeparturesApiService {

    override suspend fun getStopVisits(
        stopVisitLink: String,
        cancelledFilter: String
    ): ApiResponse<SingleHal<StopVisitsApiEmbeds>> {
        // cancelledFilter is never read, and the link reaches only preApi, so each request that
        // gets past it receives the same visits.
        MockApiImpl.preApi(stopVisitLink)?.let { return it }
        return ApiResponse.Success(SingleHal(StopsMockSupplier.stopsMockProvider.API_STOP_VISITS))
    }

}
