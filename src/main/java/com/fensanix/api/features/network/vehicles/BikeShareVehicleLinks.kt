/*
 * Holds the scheme and vehicle-type links of a bike share vehicle, plus the self link inherited
 * from Links. Both constructor parameters have defaults, so Moshi can build an instance when
 * either key is missing. It is also Parcelable and nests inline inside BikeShareVehicle's parcel.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeShareVehicleLinks(
        @Json(name = "scheme") var scheme: Link = Link(""),
        @Json(name = "vehicletype") var vehicletype: VehicleTypeLink = VehicleTypeLink())
    : Links(),
        Parcelable {

    /**
     * Order matches writeToParcel: scheme as a Parcelable first, then vehicletype written inline,
     * then the inherited self link.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readParcelable<Link>(BikeShareVehicleLinks::class.java.classLoader)!!,
            VehicleTypeLink.CREATOR.createFromParcel(parcel)) {
        // self is not a constructor parameter, so it is assigned after construction; the non-null
        // assertion throws if a null was written.
        self = parcel.readParcelable<Link>(BikeShareVehicleLinks::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(scheme, flags)
        // Written inline without class information, so the parcel constructor reads it through
        // VehicleTypeLink.CREATOR.
        vehicletype.writeToParcel(parcel, flags)
        parcel.writeParcelable(self, flags)
    }

    companion object CREATOR : Parcelable.Creator<BikeShareVehicleLinks> {
        override fun createFromParcel(parcel: Parcel): BikeShareVehicleLinks {
            return BikeShareVehicleLinks(parcel)
        }

        override fun newArray(size: Int): Array<BikeShareVehicleLinks?> {
            return arrayOfNulls(size)
        }
    }
}
