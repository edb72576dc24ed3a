package data.mock.api

import com.fensanix.api.features.ticketing.subscriptions.SubscriptionStatus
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
        // Copies, as a server's answer is new each time: a cancelled one then reads as changed.
        return MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(SubscriptionsMockSupplier.subscriptionsMockProvider.API_SUBSCRIPTIONS
            .let { it.copy(subscriptions = ArrayList(it.subscriptions.map { subscription -> subscription.copy() })) }))
    }

    override suspend fun deleteSubscription(subscriptionLink: String): ApiResponse<Unit> {
        // Without a response from preApi, the subscription behind the link is cancelled (it
        // stays listed, as cancelled) and an unknown link is a 404.
        return MockApiImpl.preApi(subscriptionLink)
            ?: SubscriptionsMockSupplier.subscriptionsMockProvider.API_SUBSCRIPTIONS.subscriptions
                .firstOrNull { it.links.self.href == subscriptionLink }
                ?.let { it.status = SubscriptionStatus.Cancelled; ApiResponse.Success(Unit) }
            ?: ApiResponse.ServerError(404)
    }
}
