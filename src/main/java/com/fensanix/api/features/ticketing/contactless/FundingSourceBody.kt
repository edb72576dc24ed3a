package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body that saves a tokenised card as a contactless funding source.
 */
@JsonClass(generateAdapter = true)
data class FundingSourceBody(
    @Json(name = "client_card_token") var token: String
)
