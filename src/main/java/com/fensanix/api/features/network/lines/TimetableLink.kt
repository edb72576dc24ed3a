/*
 * Holds a link target plus a direction label and a calendar date. Moshi reads these from the JSON
 * keys href, direction and date, and the class travels between Android components as a Parcelable.
 * A missing JSON key falls back to an empty string or today's date. The parcel holds the three
 * values in a fixed order: writeToParcel writes them and Creator reads them back in the same
 * order.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.serialiser.LocalDateParceler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
data class TimetableLink(
    @Json(name = "href")
    override var href: String = "",

    @Json(name = "direction")
    var direction: String = "",

    @Json(name = "date")
    var date: LocalDate = LocalDate.now()

): Link(href) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimetableLink> = Creator()
    }

    class Creator : Parcelable.Creator<TimetableLink> {
        override fun createFromParcel(source: Parcel): TimetableLink = TimetableLink(
            source.readString(),
            source.readString(),
            LocalDateParceler.create(source) ?: LocalDate.now()
        )
        override fun newArray(size: Int): Array<TimetableLink?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(direction)
        with(LocalDateParceler) { date.write(parcel, flags) }
    }

}
