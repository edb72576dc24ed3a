/*
 * Holds the line and stops attached to a leg, read from prefixed JSON keys; an absent key leaves a
 * null line or an empty stop list.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class LegLinks(
        @Json(name = "transmodel:line") val line: Line? = null,
        @Json(name = "naptan:stop") val stops: ArrayList<Stop> = arrayListOf()
) : Parcelable
