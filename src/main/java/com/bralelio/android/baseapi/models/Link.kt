/*
 * Models a JSON link with a required href, an optional title and description that default to empty
 * strings, and a templated flag that defaults to false. The class is Parcelable so a Link can be
 * written to and rebuilt from a Parcel.
 */
package com.bralelio.android.baseapi.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Link(
        @Json(name = "href") open val href: String,
        @Json(name = "title") open val title: String? = "",
        @Json(name = "description") open val description: String? = "",
        @Json(name = "templated") open val templated: Boolean = false
) : Parcelable {

    /**
     * Equality uses href only; title, description and templated are ignored. hashCode is
     * derived from href as well, so hashed collections treat equal links alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Link) return false
        return href == other.href
    }

    override fun hashCode(): Int = href.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(title)
        parcel.writeString(description)
        // templated is written as an int, 1 or 0, and createFromParcel turns any non-zero value
        // back into true.
        parcel.writeInt(if (templated) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel) = Link(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Link>(size)
        }
    }
}
