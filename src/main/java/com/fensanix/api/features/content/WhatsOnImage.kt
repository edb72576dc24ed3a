/*
 * A Moshi-read image reference that parcels url and then contentDescription, both as strings read
 * back in that order.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An image of content, with its alternative text.
 */
@JsonClass(generateAdapter = true)
data class WhatsOnImage(
    @Json(name = "url") val url: String,
    @Json(name = "alt") val contentDescription: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(contentDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WhatsOnImage> {
        /**
         * Either string coming back null is turned into an empty string, so both fields stay
         * non-null after unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) =
            WhatsOnImage(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<WhatsOnImage?> = arrayOfNulls(size)
    }
}
