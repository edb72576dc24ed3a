/*
 * A Moshi-read text field that also travels in Parcels. It writes value, processed and summary in
 * that order and reads them back in the same order.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A text field of content: its raw value, the processed (HTML) form and a summary.
 */
@JsonClass(generateAdapter = true)
data class StringValue(
    @Json(name = "value") val value: String,
    @Json(name = "processed") val processed: String? = null,
    @Json(name = "summary") val summary: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(processed)
        parcel.writeString(summary)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StringValue> {
        /**
         * A null value read from the parcel becomes an empty string, because value is non-null.
         * processed and summary stay null if they were null.
         */
        override fun createFromParcel(parcel: Parcel) =
            StringValue(parcel.readString() ?: "", parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<StringValue?> = arrayOfNulls(size)
    }
}
