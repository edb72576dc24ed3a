/*
 * Holds a bike share station read from JSON by Moshi and lets it pass through Android Parcels. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. getAvailable adds up availability across the station's vehicle-type links.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
data class BikeShareStation(
    @field:Json(name = "id") var id: String,
    @field:Json(name = "name") var name: String,
    @field:Json(name = "location") var location: Point,
    @field:Json(name = "capacity") var capacity: Int,
    @field:Json(name = "_links") var links: BikeShareStationLinks = BikeShareStationLinks()
) : Parcelable {

    /**
     * The !! assertions throw if id or name was parcelled as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Point,
        parcel.readInt(),
        BikeShareStationLinks.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeSerializable(location)
        parcel.writeInt(capacity)
        // Links are written inline rather than via writeParcelable, so the constructor reads them
        // straight through CREATOR.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Vehicle types with 3 and 2 available give 5; an empty list gives 0.
     */
    fun getAvailable(): Int {
        var availableVehicles = 0
        for (vt in links.vehicletype) {
            availableVehicles += vt.available
        }
        return availableVehicles
    }

    companion object CREATOR : Parcelable.Creator<BikeShareStation> {
        override fun createFromParcel(parcel: Parcel): BikeShareStation {
            return BikeShareStation(parcel)
        }

        override fun newArray(size: Int): Array<BikeShareStation?> {
            return arrayOfNulls(size)
        }
    }
}
