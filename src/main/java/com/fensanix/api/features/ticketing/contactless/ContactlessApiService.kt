/*
 * Declares the suspend Retrofit calls for contactless ticketing. These list tokenised cards,
 * request and check card tokenisation, save and delete funding sources, and read a funding
 * source's charges and fare caps. Each call is marked RequiresAuth and returns its result wrapped
 * in ApiResponse.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ContactlessApiService {

    @RequiresAuth
    @GET("/contactless/users/current/tokenized-cards")
    suspend fun getTokenisedCards(): ApiResponse<SingleHal<TokenisedCardsApiEmbeds>>

    /**
     * With a bare GET and an Url parameter, the caller supplies the full request address instead
     * of a fixed path.
     */
    @RequiresAuth
    @GET
    suspend fun getTokenisedCardFundingSources(
        @Url url: String
    ): ApiResponse<Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>>

    @RequiresAuth
    @POST("/contactless/card-tokenisation/requests")
    suspend fun requestTokenisation(): ApiResponse<SingleHal<TokenisationApiEmbeds>>

    @RequiresAuth
    @GET
    suspend fun checkTokenisation(
        @Url url: String
    ): ApiResponse<TokenisationApiRequest>

    @RequiresAuth
    @POST("/contactless/users/current/funding-sources")
    suspend fun saveFundingSource(
        @Body body: FundingSourceBody
    ): ApiResponse<FundingSource>

    /**
     * The id is placed into the funding_source_id path segment.
     */
    @RequiresAuth
    @DELETE("/contactless/users/current/funding-sources/{funding_source_id}")
    suspend fun deleteFundingSource(
        @Path("funding_source_id") fundingSourceId: String
    ): ApiResponse<Unit>

    /**
     * page and limit are appended as query parameters to the given address.
     */
    @RequiresAuth
    @GET
    suspend fun getFundingSourceCharges(
        @Url url: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<Hal<ChargesApiEmbeds, ChargesApiLinks>>

    @RequiresAuth
    @GET
    suspend fun getFundingSourceFareCaps(
        @Url url: String
    ): ApiResponse<Hal<FareCapApiEmbeds, FareCapApiLinks>>

}
