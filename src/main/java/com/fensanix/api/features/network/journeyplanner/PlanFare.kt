/*
 * Holds one fare of a journey plan, read from JSON and passable in Android parcels, with embeds
 * read from "_embedded" and defaulting to null.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlanFare(
    @Json(name = "id")
    var id: String,
    @Json(name = "title")
    var title: String,
    @Json(name = "_embedded")
    var embeds: PlanFareEmbeds? = null
) : Parcelable
