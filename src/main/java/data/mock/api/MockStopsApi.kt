/*
 * Serves canned stop data from StopsMockSupplier for a single stop, for stops within bounds, and
 * for all stops as GeoJSON. Each call first offers MockApiImpl.preApi the chance to return its own
 * response.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopsApiEmbeds
import com.fensanix.api.features.network.stops.StopsApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.StopsMockSupplier

import net.callumtaylor.geojson.FeatureCollection

class MockStopsApi : StopsApiService {
    override suspend fun getStop(stopLink: String): ApiResponse<Stop> {
        // Any stopLink gets the same API_STOP; the link only reaches preApi.
        return MockApiImpl.preApi(stopLink) ?: ApiResponse.Success(StopsMockSupplier.stopsMockProvider.API_STOP)
    }

    override suspend fun getStops(
        searchQuery: String?,
        boundsTopLeft: String,
        boundsBottomRight: String
    ):
            ApiResponse<SingleHal<StopsApiEmbeds>> {
        // Only the nullable searchQuery goes to preApi; both bounds are ignored.
        return MockApiImpl.preApi(searchQuery) ?: ApiResponse.Success(SingleHal(StopsMockSupplier.stopsMockProvider.API_AREA_STOPS))
    }

    override suspend fun getStopsGeoJson(): ApiResponse<FeatureCollection> {
        return MockApiImpl.preApi() ?: ApiResponse.Success(StopsMockSupplier.stopsMockProvider.API_STOPS_GEOJSON)
    }
}
