/*
 * Holds a waypoint's self link and optional stop, read from the JSON keys self and naptan:stop.
 * Absent keys fall back to a default Link and null, and the class is Parcelable.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WaypointLinks(
    @Json(name = "self") var self: Link = Link(""),
    @Json(name = "naptan:stop") var stop: Stop? = null
) : Parcelable
