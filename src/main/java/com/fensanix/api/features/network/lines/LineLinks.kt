/*
 * Holds the links of a line resource, mapped from JSON by Moshi and also carried through Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must follow the same field order: self, a
 * presence flag with the timetable, vehicles, shapes, then a count followed by each line. Changing
 * the order on one side only shifts every later read.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineLinks(
    @Json(name = "self")
    override var self: Link = Link(""),
    @Json(name = "timetable")
    var timetable: TimetableLink? = null,
    @Json(name = "vehicles")
    var vehicles: Link? = null,
    @Json(name = "shapes")
    var shapes: Link? = null,
    @Json(name = "transmodel:line")
    var lines: ArrayList<Line> = arrayListOf()
) : Links(self) {

    companion object CREATOR : Parcelable.Creator<LineLinks> {
        override fun createFromParcel(parcel: Parcel) = LineLinks(
            parcel.readParcelable<Link>(LineLinks::class.java.classLoader)!!,
            (if (parcel.readInt() == 0) null else TimetableLink.CREATOR.createFromParcel(parcel)),
            parcel.readParcelable<Link>(LineLinks::class.java.classLoader),
            parcel.readParcelable<Link>(LineLinks::class.java.classLoader),
            arrayListOf<Line>().apply {
                // The loop reads the count first, so a count of 0 gives an empty list, never null.
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable<Line>(LineLinks::class.java.classLoader))
                }
            })

        override fun newArray(size: Int): Array<LineLinks?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(self, flags)
        timetable?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(vehicles, flags)
        parcel.writeParcelable(shapes, flags)
        parcel.writeInt(lines.size)
        lines.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
