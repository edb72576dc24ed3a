/*
 * Barcode variant passing "init" to UserTicketBarcode, holding a static record, signature,
 * transient key with integer version and integer validFor, each mapped from the same-named JSON
 * key.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InitBarcode(
    @Json(name = "staticRecord")
    var staticRecord: String,
    @Json(name = "signature")
    var signature: String,
    @Json(name = "transientKey")
    var transientKey: String,
    @Json(name = "transientKeyVersion")
    var transientKeyVersion: Int,
    @Json(name = "validFor")
    var validFor: Int
) : UserTicketBarcode("init"), Parcelable
