/*
 * Holds the list of scheme links under the JSON key scheme, plus the inherited self link, and
 * parcels both. createFromParcel reads a count, then that many links, then self, matching the
 * order writeToParcel uses.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeShareSchemeApiLinks(
    @field:Json(name = "scheme") var schemes: ArrayList<@JvmSuppressWildcards Link> = arrayListOf()
) : Links() {

    /**
     * The count is written first so createFromParcel knows how many entries to read back; the
     * inherited self link comes last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(schemes.size)
        schemes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(self, flags)
    }

    companion object CREATOR : Parcelable.Creator<BikeShareSchemeApiLinks> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BikeShareSchemeApiLinks {
            val size = parcel.readInt()
            // Pre-sized to the stored count; a count of zero gives an empty list and moves
            // straight on to reading self.
            val list = ArrayList<Link?>(size)
            repeat(size) {
                list += parcel.readParcelable<Link>(BikeShareSchemeApiLinks::class.java.classLoader)
            }
            // self is set after construction because it belongs to Links rather than to this
            // constructor. The !! requires that a self was written.
            return BikeShareSchemeApiLinks(list as ArrayList<Link>)
                .apply { self = parcel.readParcelable<Link>(BikeShareSchemeApiLinks::class.java.classLoader)!! }
        }

        override fun newArray(size: Int): Array<BikeShareSchemeApiLinks?> = arrayOfNulls(size)
    }
}
