/*
 * Serves a fixed rewards list from RewardsMockSupplier as a successful response, unless
 * MockApiImpl.preApi() returns a non-null response, which is passed through instead.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.content.Reward
import com.fensanix.api.features.content.RewardsApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.RewardsMockSupplier

class MockRewardsApi : RewardsApiService {

    override suspend fun getRewards(): ApiResponse<ArrayList<Reward>> {
        return MockApiImpl.preApi() ?: ApiResponse.Success(RewardsMockSupplier.rewardsMockProvider.API_OFFERS)
    }
}
