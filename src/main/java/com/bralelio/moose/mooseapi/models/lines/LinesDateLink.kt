/*
 * Carries a link together with a date and lets Android pass it between components as a Parcel.
 * writeToParcel stores href, title, description and date in that fixed order, and
 * LinesDateLinkCreator reads them back in the same order, so the two must change together.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.android.baseapi.parcelers.LocalDateParceler
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
class LinesDateLink(
        @Json(name = "href")
        override val href: String,
        @Json(name = "title")
        override val title: String? = "",
        @Json(name = "description")
        override val description: String? = "",
        @Json(name = "date")
        val date: LocalDate?
) : Link(href, title, description), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(title)
        parcel.writeString(description)
        // The date goes through LocalDateParceler, and the creator reads it back with
        // LocalDateParceler.create.
        with(LocalDateParceler) { date.write(parcel, flags) }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = LinesDateLinkCreator()
    }

    class LinesDateLinkCreator : Parcelable.Creator<LinesDateLink> {
        override fun createFromParcel(parcel: Parcel) = LinesDateLink(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                LocalDateParceler.create(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<LinesDateLink>(size)
    }
}
