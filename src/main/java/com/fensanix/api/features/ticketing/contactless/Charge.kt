/*
 * Maps a charge JSON object with snake_case keys onto mutable properties, and supplies an empty
 * ChargeEmbeds when "_embedded" is absent.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Charge(
        @Json(name = "currency") var currency: String,
        @Json(name = "status") var status: String,
        @Json(name = "created_date_time") var created: DateTime,
        @Json(name = "total_charge") var totalCharge: Int,
        @Json(name = "_embedded") var embeds: ChargeEmbeds = ChargeEmbeds()
)
