/*
 * Holds the stops found under the "naptan:stop" JSON key. It passes them across Android Parcels by
 * writing a count followed by each Stop in order, then rebuilds the list from that count.
 */
package com.bralelio.moose.mooseapi.models.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopsResponseEmbeds(@Json(name = "naptan:stop") val stops: ArrayList<Stop> = arrayListOf()) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to learn how many Stop
        // records follow.
        parcel.writeInt(stops.size)
        stops.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @Suppress("Unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StopsResponseEmbeds> = object : Parcelable.Creator<StopsResponseEmbeds> {
            override fun createFromParcel(parcel: Parcel): StopsResponseEmbeds {
                var count = parcel.readInt()
                val stops = ArrayList<Stop>(count)
                // Counts down from the stored size, so a count of zero yields an empty list.
                while (count != 0) {
                    stops.add(Stop.CREATOR.createFromParcel(parcel) as Stop)
                    count--
                }
                return StopsResponseEmbeds(stops = stops)
            }

            override fun newArray(size: Int): Array<StopsResponseEmbeds?> = arrayOfNulls(size)
        }
    }
}
