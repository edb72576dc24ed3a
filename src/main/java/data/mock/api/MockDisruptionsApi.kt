/*
 * Answers the disruptions data source with canned DisruptionsMockSupplier payloads, letting
 * MockApiImpl.preApi end each call early by returning a non-null response.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.DisruptionsApiResponse
import com.fensanix.api.features.network.disruptions.DisruptionsDataSource
import data.mock.impl.MockApiImpl
import data.mock.provider.DisruptionsMockSupplier

class MockDisruptionsApi : DisruptionsDataSource {

    override suspend fun getDisruptions(): ApiResponse<DisruptionsApiResponse> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(
            DisruptionsApiResponse(
                embeds = DisruptionsMockSupplier.disruptionsMockProvider.API_DISRUPTIONS
            )
        )
    }

    /**
     * The id is never read, nor passed to preApi, so every id yields the same API_DISRUPTION
     * alert.
     */
    override suspend fun getDisruption(id: String): ApiResponse<DisruptionAlert> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(DisruptionsMockSupplier.disruptionsMockProvider.API_DISRUPTION)
    }

}
