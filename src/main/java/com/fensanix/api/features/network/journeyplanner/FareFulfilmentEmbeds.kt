/*
 * Wraps the fare legs found under the JSON key leg, with an empty list as the default when that
 * key is absent.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FareFulfilmentEmbeds(
    @Json(name = "leg") var legs: List<FareFulfilmentEmbedsLeg> = listOf()
): Parcelable
