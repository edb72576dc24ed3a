/*
 * Wraps the single self link of a direction, defaulting to a Link with an empty href when no
 * "self" is supplied. It parcels that link with writeParcelable and reads it back with this
 * class's class loader, failing through !! if the parcel holds null in that slot.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionObjectLinks(
    @Json(name = "self")
    var self: Link = Link("")

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Link>(DirectionObjectLinks::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(self, flags)
    }

    companion object CREATOR : Parcelable.Creator<DirectionObjectLinks> {
        override fun createFromParcel(parcel: Parcel): DirectionObjectLinks {
            return DirectionObjectLinks(parcel)
        }

        override fun newArray(size: Int): Array<DirectionObjectLinks?> {
            return arrayOfNulls(size)
        }
    }
}
