/*
 * Holds one fare leg's amount and description, both required in the JSON, and is Parcelable so it
 * can travel in a Parcel.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FareFulfilmentEmbedsLeg(
    @Json(name = "amount") var amount: Int,
    @Json(name = "description") var description: String
): Parcelable
