/*
 * Holds the permits read from the JSON "permit" key and passes them through Android parcels.
 * writeToParcel writes a count and then each permit, and the companion reads them back in that
 * same order.
 */
package com.fensanix.api.features.ticketing.permits

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermitsApiEmbeds(
    @field:Json(name = "permit")
    var permits: ArrayList<Permit> = ArrayList()
) : Embeds(){
    companion object CREATOR : Parcelable.Creator<PermitsApiEmbeds> {
        override fun createFromParcel(parcel: Parcel): PermitsApiEmbeds {
            val size = parcel.readInt()
            val permits = arrayListOf<Permit>()
            // Reads exactly as many permits as writeToParcel counted. A count of zero gives an
            // empty list, and any change to the write order would shift every later read.
            repeat(size) {
                val permit = Permit.createFromParcel(parcel)
                permits.add(permit)
            }
            return PermitsApiEmbeds(permits)
        }

        override fun newArray(size: Int): Array<PermitsApiEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(permits.size)
        permits.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
