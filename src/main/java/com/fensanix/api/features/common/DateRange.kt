/*
 * Holds a date range as nullable start and end strings, which use their property names as JSON
 * keys, plus display text under time_range_display. It is Parcelable for passing between Android
 * components.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateRange(
    val start: String?,
    val end: String?,
    @Json(name = "time_range_display") val timeDisplay: String?
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order of start, end and then timeDisplay must match the read order in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(timeDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateRange> {
        override fun createFromParcel(parcel: Parcel): DateRange {
            return DateRange(parcel)
        }

        override fun newArray(size: Int): Array<DateRange?> {
            return arrayOfNulls(size)
        }
    }

}
