/*
 * Holds the visits and optional line from a journey's _embedded object and parcels them by hand:
 * first a count followed by each visit, then a presence flag followed by the line if there is one.
 * createFromParcel reads the same sequence, so the two methods must change together.
 */
package com.bralelio.moose.mooseapi.models.journeys

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class JourneyEmbeds(
    @Json(name = "timetable:visit") var visits: ArrayList<Visit> = arrayListOf(),
    @Json(name = "transmodel:line") var line: Line? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so that the reader knows how many visits to read; for example, two
        // visits and no line write 2, visit, visit, 0.
        parcel.writeInt(visits.size)
        for (visit: Visit in visits) {
            visit.writeToParcel(parcel, 0)
        }
        if (line != null) {
            // 1 marks a line that follows, 0 marks none
            parcel.writeInt(1)
            line!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<JourneyEmbeds> {
        override fun createFromParcel(parcel: Parcel): JourneyEmbeds {
            val visits = arrayListOf<Visit>()
            // The range end is evaluated once, before the loop body runs, so the count is read
            // before any visit.
            for (i in 0 until parcel.readInt()) {
                visits.add(parcelableCreator<Visit>().createFromParcel(parcel))
            }
            // Any non-zero flag means a line follows in the parcel.
            if (parcel.readInt() != 0) {
                return JourneyEmbeds(
                    visits,
                    Line.CREATOR.createFromParcel(parcel)
                )
            }
            return JourneyEmbeds(
                visits,
                null
            )
        }

        override fun newArray(size: Int): Array<JourneyEmbeds?> {
            return arrayOfNulls(size)
        }
    }
}
