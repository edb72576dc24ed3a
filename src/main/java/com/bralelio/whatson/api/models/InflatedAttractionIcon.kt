/*
 * Holds an icon's url, its alt text and a list of image styles. It is read from JSON through its
 * Moshi adapter and passed between Android components as a Parcelable, and alt and styles default
 * to empty when absent.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InflatedAttractionIcon(
    @Json(name = "url") val url: String,
    @Json(name = "alt") val alt: String = "",
    @Json(name = "styles") val styles: ArrayList<WhatsOnImage> = arrayListOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(alt)
        dest.writeInt(styles.size)
        for (style in styles)
            style.writeToParcel(dest, 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<InflatedAttractionIcon> {
            override fun newArray(size: Int): Array<InflatedAttractionIcon?> = arrayOfNulls(size)

            // Reads the fields in the order writeToParcel wrote them: url, alt, the style count,
            // then each style. A count of 0 makes the range 1..0 empty, which gives no styles.
            override fun createFromParcel(source: Parcel): InflatedAttractionIcon {
                val url = source.readString()!!
                val alt = source.readString()!!

                val length = source.readInt()
                val styles = ArrayList<WhatsOnImage>(length)
                for (i in 1..length)
                    styles.add(WhatsOnImage.CREATOR.createFromParcel(source))

                return InflatedAttractionIcon(url, alt, styles)
            }
        }
    }
}
