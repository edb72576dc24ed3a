/*
 * Holds a start, an end and a display text for a time range, all nullable strings, which can be
 * read from JSON and passed through an Android Parcel.
 */
package com.bralelio.moose.mooseapi.models.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateRange(
  val start: String?,
  val end: String?,
  @Json(name = "time_range_display")
  val timeDisplay: String?
  ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order here must match the positional reads in createFromParcel.
        parcel.run{
            writeString(start)
            writeString(end)
            writeString(timeDisplay)
        }
    }

    class DateRangeCreator: Parcelable.Creator<DateRange> {
        override fun createFromParcel(source: Parcel): DateRange {
            return DateRange(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<out DateRange?>? {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<DateRange> = DateRangeCreator()
    }
}
