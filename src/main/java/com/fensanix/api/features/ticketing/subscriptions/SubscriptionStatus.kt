/*
 * Subscription states, each mapped by Moshi to its upper-case JSON string.
 */
package com.fensanix.api.features.ticketing.subscriptions

import com.squareup.moshi.Json

enum class SubscriptionStatus {
  @Json(name = "ACTIVE") Active,
  @Json(name = "CANCELLED") Cancelled,
  @Json(name = "PAYMENT_PAST_DUE") PaymentPastDue
}
