/*
 * Holds one fare-capping progress entry from JSON. Its name, status and amounts default to empty
 * or zero, but startDate and endDate have no defaults and must always be supplied.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class FareCap(
    @Json(name = "capping_product_name") var productName: String = "",
    @Json(name = "status") var status: String = "",
    @Json(name = "percentage_accumulated") var percent: Int = 0,
    @Json(name = "limit_amount") var limit: Int = 0,
    @Json(name = "accumulated_amount") var accumulated: Int = 0,
    @Json(name = "start_date") var startDate: DateTime,
    @Json(name = "end_date") var endDate: DateTime
)
