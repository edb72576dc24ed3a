/*
 * Declares the Retrofit calls that list, add and delete the current user's saved payment methods;
 * each call is a suspend function that returns an ApiResponse.
 */
package com.fensanix.api.features.ticketing.cards

import com.fensanix.api.ApiResponse
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CardsApiService {

    @RequiresAuth
    @GET("/ticketing/users/current/payment-methods")
    suspend fun getPaymentMethods(): ApiResponse<SingleHal<PaymentMethodsApiEmbeds>>

    @RequiresAuth
    @POST("/ticketing/users/current/payment-methods")
    suspend fun addNewPaymentMethod(
        @Body request: AddPaymentMethodApiRequest
    ): ApiResponse<PaymentMethodCard>

    @RequiresAuth
    @DELETE
    suspend fun deletePaymentMethod(@Url link: String): ApiResponse<Unit>
}
