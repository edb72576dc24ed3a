/*
 * Holds four lists of favourite links read from JSON under the favourite:line, favourite:stop,
 * favourite:plan and favourite:unknown keys, alongside the self link inherited from Links. For
 * parcelling, writeToParcel writes each list as a count followed by its items and then self.
 * CREATOR reads them back in exactly that order, so any change to one side must be mirrored in the
 * other.
 */
package com.fensanix.api.features.favourites

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavouritesApiLinks(
    @Json(name = "favourite:line") val lines: ArrayList<Link> = arrayListOf(),
    @Json(name = "favourite:stop") val stops: ArrayList<Link> = arrayListOf(),
    @Json(name = "favourite:plan") val plans: ArrayList<Link> = arrayListOf(),
    @Json(name = "favourite:unknown") val unknown: ArrayList<Link> = arrayListOf()
) : Links() {

    /**
     * The four link lists are written, then the inherited self link.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count prefix tells createFromParcel how many items to read; for two lines it
            // writes 2, then two parcelables, before moving on to stops.
            writeInt(lines.size)
            lines.forEach {
                writeParcelable(it, flags)
            }
            writeInt(stops.size)
            stops.forEach {
                writeParcelable(it, flags)
            }
            writeInt(plans.size)
            plans.forEach {
                writeParcelable(it, flags)
            }
            writeInt(unknown.size)
            unknown.forEach {
                writeParcelable(it, flags)
            }
            // self goes last because CREATOR reads it only after the constructor has built the
            // object from the four lists.
            writeParcelable(self, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavouritesApiLinks> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FavouritesApiLinks {
                // readParcelable returns a nullable Link, so each list is built as
                // ArrayList<Link?> and cast unchecked when passed to the constructor, which is why
                // the cast warning is suppressed above.
                val lines = ArrayList<Link?>()
                repeat(parcel.readInt()) {
                    lines.add(parcel.readParcelable(FavouritesApiLinks::class.java.classLoader))
                }
                val stops = ArrayList<Link?>()
                repeat(parcel.readInt()) {
                    stops.add(parcel.readParcelable(FavouritesApiLinks::class.java.classLoader))
                }
                val plans = ArrayList<Link?>()
                repeat(parcel.readInt()) {
                    plans.add(parcel.readParcelable(FavouritesApiLinks::class.java.classLoader))
                }
                val unknown = ArrayList<Link?>()
                repeat(parcel.readInt()) {
                    unknown.add(parcel.readParcelable(FavouritesApiLinks::class.java.classLoader))
                }
                // The trailing self value is read after the lists, and the !! throws if no link
                // was written in that slot.
                return FavouritesApiLinks(
                    lines as ArrayList<Link>,
                    stops as ArrayList<Link>,
                    plans as ArrayList<Link>,
                    unknown as ArrayList<Link>
                ).apply { self = parcel.readParcelable<Link>(FavouritesApiLinks::class.java.classLoader)!! }
            }

            override fun newArray(size: Int): Array<FavouritesApiLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
