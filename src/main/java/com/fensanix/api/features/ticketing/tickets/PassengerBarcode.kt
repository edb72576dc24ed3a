/*
 * Barcode variant passing "passenger" to UserTicketBarcode, holding a string body and key plus an
 * integer interval, each read from the same-named JSON key.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PassengerBarcode(
    @Json(name = "body")
    var body: String,
    @Json(name = "key")
    var key: String,
    @Json(name = "interval")
    var interval: Int
) : UserTicketBarcode("passenger"), Parcelable
