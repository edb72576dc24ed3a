/*
 * Holds a timetable's links and embedded data, and reports when it lacks content.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Timetable(
    @Json(name = "_links")
    var links: TimetableLinks = TimetableLinks(),
    @Json(name = "_embedded")
    var embeds: TimetableEmbeds = TimetableEmbeds()
) : Parcelable {

    fun isEmpty(): Boolean {
        // The result is true when either list is empty; for example, waypoints with no journeys
        // gives !(true && false), which is true.
        return !(!embeds.waypoints.isEmpty() && !embeds.journeys.isEmpty())
    }
}
