/*
 * Implementations supply a single read-only SubscriptionApiEmbeds value and get no default for it.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.subscriptions.SubscriptionApiEmbeds

/**
 * The user's subscriptions for the mock subscriptions service.
 */
interface SubscriptionsMockProvider {
    val API_SUBSCRIPTIONS: SubscriptionApiEmbeds
}
