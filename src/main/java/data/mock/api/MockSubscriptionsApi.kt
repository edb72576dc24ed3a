package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionApiEmbeds
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.SubscriptionsMockSupplier

class MockSubscriptionsApi : SubscriptionsApiService {
    override suspend fun getSubscriptions(): ApiResponse<SingleHal<SubscriptionApiEmbeds>> {
        // Returns the mock subscriptions wrapped in SingleHal unless preApi returns a response
        // first.
        return MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(SubscriptionsMockSupplier.subscriptionsMockProvider.API_SUBSCRIPTIONS))
    }

    override suspend fun deleteSubscription(subscriptionPlan: String): ApiResponse<Unit> {
        // Without a response from preApi, deletion always reports a network error and never
        // succeeds.
        return MockApiImpl.preApi(subscriptionPlan) ?: ApiResponse.NetworkError
    }
}
