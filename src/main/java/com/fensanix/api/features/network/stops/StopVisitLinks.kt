/*
 * Holds the linked resources of a stop visit (line, journey, stop and waypoint), mapped from
 * namespaced JSON keys and passed between Android components as a Parcelable. The parcel format is
 * positional, so writeToParcel and CREATOR must handle the four fields in the same order. Line,
 * journey and waypoint go in as nested parcelables, while stop is written inline behind an int
 * presence flag.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * StopVisit Links.
 */
@JsonClass(generateAdapter = true)
data class StopVisitLinks(
    @Json(name = "transmodel:line") // Line Info
    var line: Line? = null,

    @Json(name = "timetable:journey")
    var journey: Link? = null,

    @Json(name = "naptan:stop")
    var stop: Stop? = null,

    @Json(name = "timetable:waypoint")
    var waypoint: Link? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopVisitLinks> {

            // Reads the fields back in write order; a 0 flag means stop was null and no Stop data
            // follows it.
            override fun createFromParcel(source: Parcel): StopVisitLinks = StopVisitLinks(
                source.readParcelable(StopVisitLinks::class.java.classLoader),
                source.readParcelable(StopVisitLinks::class.java.classLoader),
                if (source.readInt() == 0) null else Stop.CREATOR.createFromParcel(
                    source
                ),
                source.readParcelable(StopVisitLinks::class.java.classLoader))

            override fun newArray(size: Int): Array<StopVisitLinks?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(line, flags)
        writeParcelable(journey, flags)
        // The flag tells the reader whether Stop data follows; without it every later read would
        // be misaligned.
        if (stop == null) {
            writeInt(0)
        } else {
            writeInt(1)
            stop?.writeToParcel(this, flags)
        }
        writeParcelable(waypoint, flags)
    }
}
