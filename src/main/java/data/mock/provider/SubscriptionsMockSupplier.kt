package data.mock.provider

import data.mock.SubscriptionsMock

/**
 * Class to provide mocked API responses for Subscriptions api
 */
object SubscriptionsMockSupplier {
    /**
     * Reassign to swap the Subscriptions mocks; every later reader sees the replacement.
     */
    var subscriptionsMockProvider: SubscriptionsMockProvider = SubscriptionsMock
}
