/*
 * Carries the legs and fares embedded in a plan under "plan:leg" and "plan:fares", and moves them
 * through an Android Parcel. Each list is written as a count followed by its items, legs before
 * fares, and Creator reads them back in that same order.
 */
package com.fensanix.api.features.network.journeyplanner

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanEmbeds(
    @Json(name = "plan:leg")
    var legs: ArrayList<Leg> = arrayListOf(),

    @Json(name = "plan:fares")
    var fares: MutableList<PlanFare> = arrayListOf(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(legs.size)
        legs.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(fares.size)
        fares.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<PlanEmbeds> {
        override fun createFromParcel(parcel: Parcel): PlanEmbeds {
            // The legs must be read first, as writeToParcel wrote them; the fare count lines up
            // only after every leg has been read.
            val legCount = parcel.readInt()
            val legs = ArrayList<Leg>(legCount).also { list ->
                for (i in 0 until legCount) {
                    list.add(Leg.CREATOR.createFromParcel(parcel))
                }
            }
            val fareCount = parcel.readInt()
            val fares = ArrayList<PlanFare>(fareCount).also { list ->
                for (i in 0 until fareCount) {
                    // Fares use the creator that kotlinx.parcelize supplies for PlanFare instead
                    // of a CREATOR field, and it must read exactly what PlanFare.writeToParcel
                    // wrote.
                    list.add(parcelableCreator<PlanFare>().createFromParcel(parcel))
                }
            }
            return PlanEmbeds(legs, fares)
        }

        override fun newArray(size: Int): Array<PlanEmbeds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanEmbeds> = Creator()
    }
}
