package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * One journey of a contactless charge: where and when the card was tapped on, and off when it was.
 */
@JsonClass(generateAdapter = true)
data class ChargeJourney(
    @Json(name = "origin_name") var originName: String,
    @Json(name = "origin_date_time") var originDateTime: DateTime,
    @Json(name = "destination_name") var destinationName: String? = null,
    @Json(name = "destination_date_time") var destinationDateTime: DateTime? = null
) {
    /** A journey with no tap off is charged as incomplete. */
    val isComplete: Boolean
        get() = destinationName != null
}
