package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class that contains links needed information for a bike share system.
 */
@JsonClass(generateAdapter = true)
data class BikeShareStationLinks(
    @field:Json(name = "scheme") var scheme: Link = Link(""),
    @field:Json(name = "vehicletype") var vehicletype: ArrayList<VehicleTypeLink> = ArrayList()
) : Links() {

    /**
     * Reads scheme, then a count, then that many VehicleTypeLink entries, then the inherited self
     * link, matching writeToParcel; scheme and self are asserted non-null because writeParcelable
     * always writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BikeShareStationLinks::class.java.classLoader)!!,
        parcel.readInt().let { size ->
            val list = ArrayList<VehicleTypeLink>(size)
            repeat(size) { list.add(VehicleTypeLink.CREATOR.createFromParcel(parcel)) }
            list
        }
    ) {
        self = parcel.readParcelable<Link>(BikeShareStationLinks::class.java.classLoader)!!
    }

    /**
     * The list is written as a size followed by each element inline, so the reader must call
     * VehicleTypeLink.CREATOR directly for each entry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(scheme, flags)
        // A size of 0 gives an empty list on read, not null.
        parcel.writeInt(vehicletype.size)
        for (link in vehicletype) {
            link.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(self, flags)
    }

    companion object CREATOR : Parcelable.Creator<BikeShareStationLinks> {
        override fun createFromParcel(parcel: Parcel): BikeShareStationLinks {
            return BikeShareStationLinks(parcel)
        }

        override fun newArray(size: Int): Array<BikeShareStationLinks?> {
            return arrayOfNulls(size)
        }
    }
}
