/*
 * Holds the optional report link of a vehicle occupancy and makes it Parcelable. The report is
 * written with writeParcelable, which records its class along with its fields, or a null marker.
 * createFromParcel resolves that class through this class's loader, so a null report survives the
 * round trip.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleOccupancyLinks(
    @Json(name = "report")
    var report: Link? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(report, flags)
    }

    class Creator : Parcelable.Creator<VehicleOccupancyLinks> {
        override fun createFromParcel(source: Parcel): VehicleOccupancyLinks {
            return VehicleOccupancyLinks(
                report = source.readParcelable(VehicleOccupancyLinks::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VehicleOccupancyLinks?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleOccupancyLinks> = Creator()
    }
}
