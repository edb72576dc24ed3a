/*
 * Carries the links of a network response, keyed in JSON by names such as naptan:stops and
 * transmodel:lines, and parcels them for Android. Every link is written with writeParcelable,
 * which records the class and so also handles null, and the creator reads each one back with this
 * class's loader.
 */
package com.bralelio.moose.mooseapi.models.operator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class NetworkLinks(
        @field:Json(name = "self") val self: Link = Link(""),
        @field:Json(name = "naptan:stops") val stops: Link? = null,
        @field:Json(name = "transmodel:lines") val lines: Link? = null,
        @field:Json(name = "timetable") val timetables: Link? = null,
        @field:Json(name = "transmodel:directions") val directions: Link? = null,
        @field:Json(name = "transmodel:operator") val operator: Link? = null,
        @field:Json(name = "disruptions") val disruptions: Link? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the constructor order in createFromParcel, because parcel
        // values are read back by position, not by name.
        dest.writeParcelable(self, flags)
        dest.writeParcelable(stops, flags)
        dest.writeParcelable(lines, flags)
        dest.writeParcelable(timetables, flags)
        dest.writeParcelable(directions, flags)
        dest.writeParcelable(operator, flags)
        dest.writeParcelable(disruptions, flags)
    }

    class NetworkLinksCreator : Parcelable.Creator<NetworkLinks> {
        override fun createFromParcel(source: Parcel) = NetworkLinks(
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader),
                source.readParcelable(NetworkLinks::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<NetworkLinks?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = NetworkLinksCreator()
    }
}
