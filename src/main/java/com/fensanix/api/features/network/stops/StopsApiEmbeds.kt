/*
 * Wraps the list of stops embedded under the naptan:stop key. It parcels the list as a count
 * followed by each Stop written inline, and CREATOR reads them back in the same order.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopsApiEmbeds(@Json(name = "naptan:stop") var stops: ArrayList<Stop> = ArrayList()) :
        Embeds(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopsApiEmbeds> {
            override fun createFromParcel(source: Parcel): StopsApiEmbeds {
                // The count written first fixes how many Stop records are read; any mismatch with
                // writeToParcel would misread the rest of the parcel.
                val size = source.readInt()
                val stops = ArrayList<Stop>(size)
                for (x in 0 until size) {
                    stops += Stop.CREATOR.createFromParcel(source)
                }
                return StopsApiEmbeds(stops)
            }

            override fun newArray(size: Int): Array<StopsApiEmbeds?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(stops.size)
        for (stop in stops) {
            stop.writeToParcel(this, flags)
        }
    }
}
