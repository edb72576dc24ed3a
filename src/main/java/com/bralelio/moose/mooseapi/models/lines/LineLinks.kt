/*
 * Holds the HAL-style links of a line: a self link, an optional timetable, vehicles and shapes
 * links, and the lines listed under "transmodel:line". It can be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order and the same flag and
 * count markers. Without them the reader would fall out of step with the bytes.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.shared.TimetableLink

@JsonClass(generateAdapter = true)
class LineLinks(
    // self
    @Json(name = "self")
    val self: Link = Link(""),
    // timetable
    @Json(name = "timetable")
    val timetable: TimetableLink? = null,
    // vehicles
    @Json(name = "vehicles")
    val vehicles: Link? = null,
    // shapes
    @Json(name = "shapes")
    val shapes: Link? = null,
    // lines
    @Json(name = "transmodel:line")
    val lines: ArrayList<Line> = ArrayList()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class name, or a null marker, so self, vehicles and shapes
        // can be read back with readParcelable.
        parcel.writeParcelable(self, flags)
        // The timetable goes in as a 1 or 0 presence flag, followed by its fields written inline,
        // because the Creator reads it through TimetableLink.CREATOR and not through
        // readParcelable.
        timetable?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(vehicles, flags)
        parcel.writeParcelable(shapes, flags)
        // The count comes first, then each Line's fields inline with no marker per item, so an
        // entry cannot be null.
        parcel.writeInt(lines.size)
        for (i in lines) {
            i.writeToParcel(parcel, 0)
        }
    }

    class Creator: Parcelable.Creator<LineLinks> {
        override fun createFromParcel(parcel: Parcel): LineLinks {
            // self is non-null in the class, so the writer always stored an instance and the !!
            // holds for parcels made by writeToParcel.
            val self = parcel.readParcelable<Link>(LineLinks::class.java.classLoader)!!
            val timetable = parcel.readInt()
            // 0 means no timetable, and any other flag means its fields follow directly.
            val timetableLink = when(timetable) {
                0 -> null
                else -> TimetableLink.CREATOR.createFromParcel(parcel)
            }
            val vehicles = parcel.readParcelable<Link>(LineLinks::class.java.classLoader)
            val shapes = parcel.readParcelable<Link>(LineLinks::class.java.classLoader)
            val size = parcel.readInt()
            val lines = ArrayList<Line>(size)

            for (i in 0 until size) {
                lines += Line.CREATOR.createFromParcel(parcel)
            }
            return LineLinks(
                self = self,
                timetable = timetableLink,
                vehicles = vehicles,
                shapes = shapes,
                lines = lines
            )
        }

        override fun newArray(size: Int): Array<LineLinks?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineLinks> = Creator()
    }
}
