/*
 * Models one journey leg that Moshi fills from JSON and Android passes as a Parcelable, with
 * nullable Dates parcelled through DateParceler. The line and stops are not stored on the leg
 * itself but read through the nested links object.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.parcelers.DateParceler
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.TypeParceler
import net.callumtaylor.geojson.LineString
import java.util.Date

@Parcelize
@TypeParceler<Date?, DateParceler>()
@JsonClass(generateAdapter = true)
class Leg(
        @Json(name = "departureDateTime") val departureDateTime: Date? = null,
        @Json(name = "arrivalDateTime") val arrivalDateTime: Date? = null,
        @Json(name = "distance") val distance: String = "",
        @Json(name = "mode") val mode: String = "",
        @Json(name = "_links") val links: LegLinks = LegLinks(),
        @Json(name = "path") val path: LineString? = null,
        @Json(name = "paces") val paces: Int = 0
) : Parcelable {

    fun getLine(): Line? {
        return links.line
    }

    // Returns the list held by links, not a copy, so changes to it change this leg's stops.
    fun getStops(): ArrayList<Stop> {
        return links.stops
    }

}
