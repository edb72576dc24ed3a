/*
 * Groups a timetable's line entries, its direction entries and an optional switch link. Moshi maps
 * them from the JSON keys transmodel:line, transmodel:direction and switch, and they are carried
 * across Android parcels. Each list is parcelled as a count followed by its items, so Creator must
 * read in exactly the order writeToParcel writes.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimetableLinks(

    @Json(name = "transmodel:line")
    var lines: ArrayList<Line> = arrayListOf(),

    @Json(name = "transmodel:direction")
    var directions: ArrayList<DirectionObject> = arrayListOf(),

    @Json(name = "switch")
    var switch: Link? = null

): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimetableLinks> = Creator()
    }

    class Creator : Parcelable.Creator<TimetableLinks> {
        override fun createFromParcel(source: Parcel): TimetableLinks = TimetableLinks(
            ArrayList<Line>().apply { repeat(source.readInt()) { add(source.readParcelable(TimetableLinks::class.java.classLoader)) } },
            ArrayList<DirectionObject>().apply { repeat(source.readInt()) { add(DirectionObject.CREATOR.createFromParcel(source)) } },
            source.readParcelable(TimetableLinks::class.java.classLoader)
        )
        override fun newArray(size: Int): Array<TimetableLinks?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so Creator knows how many items to read; an empty list writes 0
        // and reads back empty.
        dest.writeInt(lines.size)
        lines.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(directions.size)
        // DirectionObject writes each direction itself, with no class name, so Creator reads them
        // through DirectionObject.CREATOR directly. Lines go through writeParcelable and need the
        // class loader when read.
        directions.forEach { it.writeToParcel(dest, flags) }

        dest.writeParcelable(switch, flags)
    }
}
