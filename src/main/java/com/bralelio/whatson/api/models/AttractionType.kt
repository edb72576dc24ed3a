/*
 * Holds an attraction type's value and icon strings and lets Android pass them between components
 * in a Parcel. writeToParcel writes the two strings and the creator reads them back.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AttractionType(
    @Json(name = "value")
    var value: String,
    @Json(name = "field_attraction_category_icon")
    val icon: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttractionType> = AttractionTypeCreator()
    }

    class AttractionTypeCreator: Parcelable.Creator<AttractionType>{
        override fun createFromParcel(source: Parcel): AttractionType {
            // Reads the strings in the order writeToParcel wrote them, value then icon; changing
            // the order on either side would swap the two fields.
            return AttractionType(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<AttractionType?> {
            return arrayOfNulls(size)
        }

    }
}
