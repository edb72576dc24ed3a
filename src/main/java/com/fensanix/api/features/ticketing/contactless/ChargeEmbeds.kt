/*
 * Holds the embedded journeys, retail items and optional operator of a charge, defaulting to empty
 * lists and null when keys are absent.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeEmbeds(
        @Json(name = "journeys") var journeys: List<ChargeJourney> = ArrayList(),
        @Json(name = "retail") var retail: List<ChargeRetail> = ArrayList(),
        @Json(name = "operator") var operator: ChargeOperator? = null
)
