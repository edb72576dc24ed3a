package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body that starts a verification for the requirement with this id.
 */
@JsonClass(generateAdapter = true)
data class VerificationRequirementApiRequestBody(
    @Json(name = "requirement") var requirement: String
)
