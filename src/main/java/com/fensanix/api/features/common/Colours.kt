/*
 * Holds an optional background and foreground colour string read from JSON. The class is open so
 * subclasses can override both properties, and it is Parcelable with background written before
 * foreground.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Colours(
    @Json(name = "background") open var background: String? = null,
    @Json(name = "foreground") open var foreground: String? = null,
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * True only when both strings contain non-blank text; isEmpty is its exact negation, so a pair
     * with one blank side counts as empty.
     */
    fun isNotEmpty() = !background.isNullOrBlank() && !foreground.isNullOrBlank()
    fun isEmpty() = background.isNullOrBlank() || foreground.isNullOrBlank()


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(foreground)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Colours> {
        override fun createFromParcel(parcel: Parcel): Colours {
            return Colours(parcel)
        }

        override fun newArray(size: Int): Array<Colours?> {
            return arrayOfNulls(size)
        }
    }
}
