package com.bralelio.moose.mooseapi.models.timetables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A direction of a timetable, read from JSON and passed between components as a Parcelable; every
 * field has a default so a missing JSON key or a bare DirectionObject() is always valid.
 */
@JsonClass(generateAdapter = true)
class DirectionObject(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "origin")
    val origin: String? = null,
    @Json(name = "destination")
    val destination: String? = null,
    @Json(name = "vias")
    val vias: ArrayList<String> = ArrayList(),
    @Json(name = "_links")
    val links: DirectionObjectLinks = DirectionObjectLinks(),
    @Json(name = "href")
    val _href: String = ""
) : Parcelable {
    /**
     * A standard parcelable creator for the [DirectionObject] class.
     */
    class ParcelCreator : Parcelable.Creator<DirectionObject?> {
        /**
         * Returned a newly instantiated [DirectionObject] instance, based on the provided [Parcel].
         */
        override fun createFromParcel(`in`: Parcel): DirectionObject {
            // Arguments must be read in the exact order writeToParcel writes them; reordering
            // either side shifts every later field.
            return DirectionObject(
                `in`.readString()!!,
                `in`.readString(),
                `in`.readString(),
                `in`.createStringArrayList() ?: ArrayList(),
                DirectionObjectLinks.CREATOR.createFromParcel(`in`)!!,
                `in`.readString()!!
            )
        }

        /**
         * Returns a newly instantiated array of all null values.
         */
        override fun newArray(size: Int): Array<DirectionObject?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the default flag for [DirectionObject], that being zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the current instance of [DirectionObject] to the provided [Parcel].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Field order here is the parcel format and must match createFromParcel.
        writeString(name)
        writeString(origin)
        writeString(destination)
        writeStringList(vias)
        // Links are written inline rather than as a Parcelable, so no class name precedes them and
        // the reader calls the links creator directly.
        links.writeToParcel(this, 0)
        writeString(_href)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DirectionObject?> = ParcelCreator()
    }

    /**
     * Returns the explicit href when set, otherwise the href of the self link.
     */
    fun resolveHref(): String {
        // An empty href counts as unset, so an explicit empty string falls through to the self
        // link.
        if (_href.isNotEmpty()) return _href
        return links.self.href
    }
}
