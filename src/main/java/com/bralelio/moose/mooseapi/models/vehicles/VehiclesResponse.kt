/*
 * Wraps the vehicle list read from the JSON "features" array, empty when that key is absent, so
 * the response can be parcelled.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
class VehiclesResponse(
    @Json(name = "features") val vehicles: ArrayList<Vehicle> = ArrayList()
) : Parcelable
