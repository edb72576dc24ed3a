/*
 * Parcelable model for an attraction type, holding a string value and a list of icons, with Moshi
 * JSON names "value" and "field_attraction_category_icon". writeToParcel and
 * CREATOR.createFromParcel must use the same order: the string, then the icon count, then each
 * icon record.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * The `value` of the attraction type
 * Holds the `icon` list for the attraction
 */
class EmbeddedAttractionType(

    @Json(name = "value")
    val value: String = "",

    @Json(name = "field_attraction_category_icon")
    val icon: ArrayList<InflatedAttractionIcon> = arrayListOf()
) : Parcelable {

    /**
     * The icon count is written before the icons so the reader knows how many to read back. For
     * example, two icons give the int 2 followed by two icon records.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(icon.size)
        icon.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmbeddedAttractionType> {
        override fun createFromParcel(parcel: Parcel): EmbeddedAttractionType {
            return EmbeddedAttractionType(
                parcel.readString() as String,
                ArrayList<InflatedAttractionIcon>().apply {
                    // The loop counts down from the stored count, and a count of 0 reads no icons.
                    var size = parcel.readInt()
                    while (size != 0) {
                        add(InflatedAttractionIcon.CREATOR.createFromParcel(parcel))
                        size -= 1
                    }
                })
        }

        override fun newArray(size: Int): Array<EmbeddedAttractionType?> {
            return arrayOfNulls(size)
        }
    }
}
