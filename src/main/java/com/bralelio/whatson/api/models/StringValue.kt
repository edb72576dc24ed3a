/*
 * StringValue is one text entry with a required value and optional processed and summary forms,
 * read from JSON through Moshi and passed between Android components as a Parcelable.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StringValue(
        @Json(name = "value")
        val value: String,
        @Json(name = "processed")
        val processed: String? = null,
        @Json(name = "summary")
        val summary: String? = null
) :  Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(processed)
        out.writeString(summary)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringValue> = StringValueCreator()
    }

    class StringValueCreator : Parcelable.Creator<StringValue> {
        override fun createFromParcel(source: Parcel): StringValue {
            // Reads the three strings in the order writeToParcel wrote them; value is asserted
            // non-null because it is never written as null.
            return StringValue(
                    source.readString()!!,
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<StringValue?> {
            return arrayOfNulls(size)
        }
    }
}
