/*
 * Holds the list of disruption alerts found under "alert" and parcels it as a count followed by
 * each alert's data. CREATOR rebuilds the list by reading that count and then that many alerts, so
 * the two methods must keep the same layout.
 */
package com.fensanix.api.features.network.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisruptionsApiResponseEmbeds(
    @Json(name = "alert") var alerts: ArrayList<DisruptionAlert> = arrayListOf()
) : Embeds(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            this@DisruptionsApiResponseEmbeds.alerts.let {
                // The count goes first so the reader knows how many alerts to read; an empty list
                // writes just a zero.
                writeInt(it.size)
                it.forEach { alert -> alert.writeToParcel(dest, flags) }
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<DisruptionsApiResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): DisruptionsApiResponseEmbeds {
            val size = parcel.readInt()
            val alerts = ArrayList<DisruptionAlert>(size)
            repeat(size) {
                alerts.add(DisruptionAlert.CREATOR.createFromParcel(parcel))
            }
            return DisruptionsApiResponseEmbeds(alerts)
        }

        override fun newArray(size: Int): Array<DisruptionsApiResponseEmbeds?> = arrayOfNulls(size)
    }
}
