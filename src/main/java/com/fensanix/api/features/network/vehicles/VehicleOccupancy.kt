/*
 * Holds the occupancy text and its links, read from JSON and passed between Android components as
 * a Parcelable. writeToParcel writes general and then the links' own fields inline. Creator reads
 * them back in the same order through VehicleOccupancyLinks.CREATOR, so both sides must change
 * together.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleOccupancy(
    @Json(name = "general")
    var general: String = "",
    @Json(name = "_links")
    var links: VehicleOccupancyLinks = VehicleOccupancyLinks()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(general)
        links.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<VehicleOccupancy> {
        override fun createFromParcel(source: Parcel): VehicleOccupancy {
            return VehicleOccupancy(
                general = source.readString()!!,
                links = VehicleOccupancyLinks.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<VehicleOccupancy?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleOccupancy> = Creator()
    }
}
