/*
 * Holds a journey's links: an optional line and an optional shapes link, read from the JSON keys
 * 'transmodel:line' and 'shapes', and passed between Android components as a Parcelable.
 */
package com.bralelio.moose.mooseapi.models.journeys

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line
import kotlinx.android.parcel.Parcelize

@JsonClass(
    generateAdapter = true
)
@Parcelize
class JourneyLinks @JvmOverloads constructor(
    @field:Json(name = "transmodel:line")
    val line: Line? = null,
    @field:Json(name = "shapes")
    val shapes: Link? = null
) : Parcelable
