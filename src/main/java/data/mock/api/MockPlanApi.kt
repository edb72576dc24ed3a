/*
 * Returns the provider's canned API_PLANS for both journey-plan lookups, paired with a
 * default-constructed PlanApiResponseLinks, unless MockApiImpl.preApi() supplies a response first.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.features.network.journeyplanner.PlanApiResponseEmbeds
import com.fensanix.api.features.network.journeyplanner.PlanApiResponseLinks
import com.fensanix.api.features.network.journeyplanner.PlanApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.PlanMockSupplier

class MockPlanApi : PlanApiService {

    override suspend fun getPlan(
        origin: String,
        destination: String,
        leaveAfter: String?,
        arriveBy: String?,
        include: String?
    ): ApiResponse<Hal<PlanApiResponseEmbeds, PlanApiResponseLinks>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(Hal(PlanMockSupplier.planMockProvider.API_PLANS, PlanApiResponseLinks()))

    /**
     * This overload passes its url to preApi. The other overload's origin, destination, time and
     * include arguments are not used.
     */
    override suspend fun getPlan(url: String): ApiResponse<Hal<PlanApiResponseEmbeds, PlanApiResponseLinks>> =
        MockApiImpl.preApi(url) ?: ApiResponse.Success(Hal(PlanMockSupplier.planMockProvider.API_PLANS, PlanApiResponseLinks()))
}
