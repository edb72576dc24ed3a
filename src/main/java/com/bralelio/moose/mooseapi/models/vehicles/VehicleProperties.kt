/*
 * Holds one vehicle's properties, read from the JSON keys "line", "vehicle" and "bearing", with
 * defaults for missing keys, and can be parcelled.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
class VehicleProperties(
    @Json(name = "line") val location: String = "",
    @Json(name = "vehicle") val vehicle: String = "",
    @Json(name = "bearing") val bearing: Int = 0
) : Parcelable
