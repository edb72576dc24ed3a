/*
 * Holds one direction of a line, read from JSON through its own adapter and passed between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The links object is written and read inline through its own
 * writeToParcel and CREATOR rather than through writeParcelable.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionObject(
    @Json(name = "name")
    var name: String = "",
    @Json(name = "origin")
    var origin: String? = null,
    @Json(name = "destination")
    var destination: String? = null,
    @Json(name = "vias")
    var vias: ArrayList<String> = arrayListOf(),
    @Json(name = "_links")
    var links: DirectionObjectLinks = DirectionObjectLinks(),
    @Json(name = "href")
    var _href: String = ""

) : Parcelable {
    // Falls back to the self link when no explicit href was given
    val href: String?
         get() = if (_href.isNotEmpty()) _href else links.self.href

    /**
     * The !! on name and _href holds because both are non-null properties when written; changing
     * the order on either side shifts every field read after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        DirectionObjectLinks.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Flags are handed on to the nested links so it parcels under the same conditions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeStringList(vias)
        links.writeToParcel(parcel, flags)
        parcel.writeString(_href)
    }

    companion object CREATOR : Parcelable.Creator<DirectionObject> {
        override fun createFromParcel(parcel: Parcel): DirectionObject {
            return DirectionObject(parcel)
        }

        override fun newArray(size: Int): Array<DirectionObject?> {
            return arrayOfNulls(size)
        }
    }
}
