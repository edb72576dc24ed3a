/*
 * TimetableLink carries an href, a direction and a LocalDate, defaulting to empty strings and the
 * current date, and can be sent through an Android Parcel. The parcel holds the two strings
 * followed by the date written by LocalDateParceler. TimetableLinkCreator reads them back in that
 * order.
 */
package com.bralelio.moose.mooseapi.models.shared

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.parcelers.LocalDateParceler
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
class TimetableLink(
  @Json(name = "href")
  var href: String = "",
  @Json(name = "direction")
  var direction: String = "",
  @Json(name = "date")
  var date: LocalDate = LocalDate.now()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let{
            it.writeString(href)
            it.writeString(direction)
            // The date is written through LocalDateParceler and must be read back with the
            // matching create.
            with(LocalDateParceler) { date.write(parcel, flags) }
        }
    }

    class TimetableLinkCreator: Parcelable.Creator<TimetableLink> {
        override fun createFromParcel(source: Parcel): TimetableLink {
            // Reads follow the write order; a null date from LocalDateParceler becomes today's
            // date.
            return TimetableLink(source.readString(),source.readString(),
                    LocalDateParceler.create(source) ?: LocalDate.now())
        }

        override fun newArray(size: Int): Array<out TimetableLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        /**
         * This is the static CREATOR field Android looks up to rebuild instances.
         */
        @JvmField val CREATOR: Parcelable.Creator<TimetableLink> = TimetableLinkCreator()
    }
}
