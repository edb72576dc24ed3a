/*
 * Returns the canned API_JOURNEY for any journey link once MockApiImpl.preApi yields null; the
 * link goes only to preApi.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.linejourney.Journey
import com.fensanix.api.features.network.linejourney.JourneyApiService
import data.mock.impl.MockApiImpl
import data.mock.provider.JourneyMockSupplier

class MockJourneyApi : JourneyApiService {

    override suspend fun getJourney(journeyLink: String): ApiResponse<Journey> {
        MockApiImpl.preApi(journeyLink)?.let { return it }
        return ApiResponse.Success(JourneyMockSupplier.journeyMockProvider.API_JOURNEY)
    }
}
