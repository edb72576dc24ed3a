/*
 * Holds the line and stops linked from a leg, read from the JSON keys transmodel:line and
 * naptan:stop and passed between Android components as a Parcelable.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class LegLinks(

    @Json(name = "transmodel:line")
    var line: Line? = null,

    @Json(name = "naptan:stop")
    var stops: ArrayList<Stop> = ArrayList()
) : Parcelable {

    /**
     * Writes the line, then the stop count, then each stop's own fields without a class header;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(line, flags)
        out.writeInt(stops.size)
        stops.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LegLinks> {
        override fun createFromParcel(parcel: Parcel): LegLinks {
            val line = parcel.readParcelable<Line?>(LegLinks::class.java.classLoader)
            val numStops = parcel.readInt()
            val stops = ArrayList<Stop>(numStops)
            var i = 0
            while (i < numStops) {
                // Each stop is read through Stop.CREATOR to match the bare writeToParcel calls,
                // and a count of zero gives an empty list.
                stops.add(Stop.CREATOR.createFromParcel(parcel))
                i++
            }
            return LegLinks(line , stops)
        }

        override fun newArray(size: Int): Array<LegLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegLinks> = Creator()
    }
}
