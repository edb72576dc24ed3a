/*
 * Holds a waypoint's id, principle flag and links, read from the JSON keys id, principle and
 * _links. Each property has a default, and the class is Parcelable.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Waypoint(
    @Json(name = "id") var id: String = "",
    @Json(name = "principle") var principle: Boolean = false,
    @Json(name = "_links") var links: WaypointLinks = WaypointLinks()
) : Parcelable
