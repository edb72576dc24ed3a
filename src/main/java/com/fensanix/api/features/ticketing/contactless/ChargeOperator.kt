package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The operator a contactless charge was made with.
 */
@JsonClass(generateAdapter = true)
data class ChargeOperator(
    @Json(name = "name") var name: String
)
