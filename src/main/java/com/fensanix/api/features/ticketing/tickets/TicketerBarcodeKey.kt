/*
 * Holds one key string and the start and end times that bound it, read from the JSON names start,
 * end and key, and Parcelable.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
@JsonClass(generateAdapter = true)
data class TicketerBarcodeKey(
    @Json(name = "start") var start: DateTime,
    @Json(name = "end") var end: DateTime,
    @Json(name = "key") var key: String
) : Parcelable
