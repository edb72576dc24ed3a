/*
 * Declares the Retrofit calls for payment intents: create posts a body, both confirm calls send
 * PUT to the same id path and differ only in how the response is decoded, and update sends PUT to
 * a URL the caller supplies. Each call carries the DeviceId and RequiresAuth markers.
 */
package com.fensanix.api.features.ticketing.checkout

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface PaymentsApiService {
    @POST("/ticketing/payment-intents")
    @DeviceId
    @RequiresAuth
    suspend fun createPaymentIntent(@Body postBody: RequestBody): ApiResponse<PaymentIntent>

    @PUT("/ticketing/payment-intents/{id}")
    @DeviceId
    @RequiresAuth
    suspend fun confirmPaymentIntent(@Path("id") paymentId: String): ApiResponse<SingleHal<TicketsApiEmbeds>>

    @PUT("/ticketing/payment-intents/{id}")
    @DeviceId
    @RequiresAuth
    suspend fun confirmGiftPaymentIntent(@Path("id") paymentId: String): ApiResponse<SingleHal<VoucherApiEmbeds>>

    @PUT
    @DeviceId
    @RequiresAuth
    suspend fun updatePaymentIntent(
        @Url href: String,
        @Body postBody: RequestBody
    ): ApiResponse<PaymentIntent>
}
