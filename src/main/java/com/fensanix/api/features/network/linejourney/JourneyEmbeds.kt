/*
 * Carries a journey's embedded visit list and optional line, read from JSON and parcelled by hand.
 * The parcel holds the visit count, then each visit written inline, then the line.
 */
package com.fensanix.api.features.network.linejourney

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.StopVisit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyEmbeds(
    @Json(name = "timetable:visit")
    var visits: ArrayList<StopVisit> = ArrayList(),
    @Json(name = "transmodel:line")
    var line: Line? = null,
) : Embeds() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visits.size)
        // Visits are written without class information, so the reader must rebuild each one
        // through StopVisit.CREATOR in the same order.
        for (visit in visits) visit.writeToParcel(parcel, flags)
        parcel.writeParcelable(line, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JourneyEmbeds> {
            override fun createFromParcel(parcel: Parcel): JourneyEmbeds {
                // The count written first drives the loop, and a count of 0 yields an empty list.
                val visitListSize = parcel.readInt()
                val visits = ArrayList<StopVisit>(visitListSize)
                for (i in 0 until visitListSize) visits.add(StopVisit.CREATOR.createFromParcel(parcel))
                // Reads the line stored by writeParcelable, which may come back null. The class
                // loader lets the line's class be found.
                val line = parcel.readParcelable<Line>(JourneyEmbeds::class.java.classLoader)
                return JourneyEmbeds(visits, line)
            }

            override fun newArray(size: Int): Array<JourneyEmbeds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
