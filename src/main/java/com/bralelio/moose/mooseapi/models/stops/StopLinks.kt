/*
 * Holds a stop's link objects: a self Link, optional visits and vehicles Links, and a list of Line
 * objects read from the "transmodel:line" key. It parcels itself so that a Stop can nest it. The
 * three links are written as nested Parcelables and the lines as a count followed by each Line's
 * own parcel data.
 */
package com.bralelio.moose.mooseapi.models.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class StopLinks(
    @Json(name = "self") val self: Link = Link(""),
    @Json(name = "visits") val visits: Link? = null,
    @Json(name = "vehicles") val vehicles: Link? = null,
    @Json(name = "transmodel:line") val lines: ArrayList<Line> = arrayListOf()) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(self, flags)
        dest.writeParcelable(visits, flags)
        dest.writeParcelable(vehicles, flags)
        // The count must come before the lines so the creator knows how many Line records to read.
        // For example, two lines write 2 and then two Line payloads.
        dest.writeInt(lines.size)
        lines.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class StopLinksCreator : Parcelable.Creator<StopLinks> {

        override fun createFromParcel(`in`: Parcel): StopLinks {

            val lineHrefs = arrayListOf<Line>()

            val self = `in`.readParcelable<Link>(StopLinks::class.java.classLoader)
            val visits = `in`.readParcelable<Link>(StopLinks::class.java.classLoader)
            val vehicles = `in`.readParcelable<Link>(StopLinks::class.java.classLoader)
            val lineCount = `in`.readInt()
            var count = lineCount
            // Counts down from the stored size, so a size of 0 skips the loop and leaves the list
            // empty.
            while (count != 0) {
                lineHrefs.add(Line.CREATOR.createFromParcel(`in`))
                count -= 1
            }

            return StopLinks(self, visits, vehicles, lineHrefs)
        }

        override fun newArray(size: Int): Array<StopLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopLinks> = StopLinksCreator()
    }
}
