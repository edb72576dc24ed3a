package com.fensanix.api.features.ticketing.subscriptions

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Url

interface SubscriptionsApiService {
  @RequiresAuth
  @DeviceId
  @GET("/ticketing/users/current/subscriptions")
  suspend fun getSubscriptions(): ApiResponse<SingleHal<SubscriptionApiEmbeds>>

  /**
   * The request URL is the full value passed in, not a fixed path, so callers supply the
   * subscription's own address.
   */
  @RequiresAuth
  @DeviceId
  @DELETE
  suspend fun deleteSubscription(@Url subscriptionLink: String): ApiResponse<Unit>
}
