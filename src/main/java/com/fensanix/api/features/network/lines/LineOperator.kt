/*
 * Holds a line operator's id, code and name, mapped from JSON by Moshi and sent through Parcels as
 * three strings in that order. id may be null. code and name are read back with non-null
 * assertions, so a Parcel carrying null there throws in createFromParcel.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineOperator(
    @Json(name = "id")
    var id: String?,
    @Json(name = "code")
    var code: String,
    @Json(name = "name")
    var name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LineOperator> {
        override fun createFromParcel(parcel: Parcel): LineOperator {
            return LineOperator(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LineOperator?> {
            return arrayOfNulls(size)
        }
    }
}
