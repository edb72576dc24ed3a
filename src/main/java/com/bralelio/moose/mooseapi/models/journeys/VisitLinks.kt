/*
 * Holds a visit's links: a self link that is never null, plus an optional stop and an optional
 * waypoint link, mapped from the JSON keys 'self', 'naptan:stop' and 'timetable:waypoint'.
 */
package com.bralelio.moose.mooseapi.models.journeys

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop
import kotlinx.android.parcel.Parcelize

@JsonClass(
    generateAdapter = true
)
@Parcelize
class VisitLinks @JvmOverloads constructor(
    @field:Json(name = "self")
    val self: Link = Link(""),
    @field:Json(name = "naptan:stop")
    val stop: Stop? = null,
    @field:Json(name = "timetable:waypoint")
    val waypoint: Link? = null
) : Parcelable
