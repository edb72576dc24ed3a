/*
 * Holds a vehicle id, a GeoJSON Point location and its links, and can be turned into JSON by a
 * generated Moshi adapter or passed through an Android Parcel. Parceling writes the id, the
 * location as a Serializable and the links inline, and the private parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
data class BikeShareVehicle(
        @Json(name = "id") var id: String,
        @Json(name = "location") var location: Point,
        @Json(name = "_links") var links: BikeShareVehicleLinks = BikeShareVehicleLinks())
    : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Point,
            BikeShareVehicleLinks.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The cast throws ClassCastException at runtime if the Point instance is not Serializable.
        parcel.writeSerializable(location as Serializable)
        // Written without a class name, so reading calls BikeShareVehicleLinks.CREATOR directly
        // instead of readParcelable.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BikeShareVehicle> {
        override fun createFromParcel(parcel: Parcel): BikeShareVehicle {
            return BikeShareVehicle(parcel)
        }

        override fun newArray(size: Int): Array<BikeShareVehicle?> {
            return arrayOfNulls(size)
        }
    }
}
