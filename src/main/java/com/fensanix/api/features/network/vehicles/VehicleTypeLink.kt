/*
 * Holds one vehicle type entry. A Moshi-generated adapter fills it from JSON, mapping snake_case
 * keys such as form_factor onto properties. It is flattened into an Android Parcel and rebuilt
 * through CREATOR.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleTypeLink(
    override var href: String = "",
    override var name: String = "",
    override var id: String = "",
    @Json(name = "plural")
    var plural: String = "",
    @Json(name = "form_factor")
    var formFactor: String = "",
    @Json(name = "propulsion")
    var propulsion: String = "",
    @Json(name = "available")
    var available: Int = 0
) : Link(href = href, name = name, id = id) {

    /**
     * Writes the seven fields in a fixed order; createFromParcel reads them back by position, so
     * adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(href)
        out.writeString(name)
        out.writeString(id)
        out.writeString(plural)
        out.writeString(formFactor)
        out.writeString(propulsion)
        out.writeInt(available)
    }

    companion object CREATOR : Parcelable.Creator<VehicleTypeLink> {
        override fun createFromParcel(parcel: Parcel): VehicleTypeLink {
            // Reads values in writeToParcel's order and passes them by position to the
            // constructor; a null string in the parcel makes !! throw.
            return VehicleTypeLink(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VehicleTypeLink?> {
            return arrayOfNulls(size)
        }
    }

}
