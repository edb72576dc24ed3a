/*
 * Wraps the list of stop visits embedded under the timetable:visit key. It parcels the list as a
 * count followed by each StopVisit written inline.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopVisitsApiEmbeds(
    @Json(name = "timetable:visit") var visits: ArrayList<StopVisit> = ArrayList()
) : Embeds(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopVisitsApiEmbeds> {
            // Reads exactly the count written first, so the list is rebuilt in its original order;
            // a count of 0 yields an empty list.
            override fun createFromParcel(source: Parcel): StopVisitsApiEmbeds {
                val size = source.readInt()
                val visits = ArrayList<StopVisit>(size)
                for (x in 0 until size) {
                    visits += StopVisit.CREATOR.createFromParcel(source)
                }
                return StopVisitsApiEmbeds(visits)
            }

            override fun newArray(size: Int): Array<StopVisitsApiEmbeds?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Items carry no null flags, so the list must hold only non-null visits, as its type
        // requires.
        writeInt(visits.size)
        for (visit in visits) {
            visit.writeToParcel(this, flags)
        }
    }
}
