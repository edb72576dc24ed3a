/*
 * Holds four optional colour strings that Moshi maps from JSON keys and that can be written to an
 * Android Parcel. writeToParcel and createFromParcel must handle the fields in the same order
 * (background, foreground, secondaryBackground, secondaryForeground), because a Parcel is read
 * back by position with no field names.
 */
package com.bralelio.android.baseapi.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Colours(
        @Json(name = "background") open var background: String? = null,
        @Json(name = "foreground") open var foreground: String? = null,
        @Json(name = "background_secondary") open var secondaryBackground: String? = null,
        @Json(name = "foreground_secondary") open var secondaryForeground: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(foreground)
        parcel.writeString(secondaryBackground)
        parcel.writeString(secondaryForeground)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Colours> = object : Parcelable.Creator<Colours> {
            // Reads the strings back in write order; a field written as null comes back as null.
            override fun createFromParcel(parcel: Parcel) = Colours(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Colours>(size)
        }
    }
}
