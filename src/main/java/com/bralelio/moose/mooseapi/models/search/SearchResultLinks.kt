/*
 * Wraps the optional stop linked to a search result, which is read from the JSON name naptan:stop.
 * In a parcel, the stop is written behind a presence marker.
 */
package com.bralelio.moose.mooseapi.models.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.stops.Stop

/**
 * Response model for SearchResultLinks
 */
@JsonClass(generateAdapter = true)
class SearchResultLinks(
    @Json(name = "naptan:stop") val stop: Stop? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (stop != null) {
                // The marker lets createFromParcel tell an absent stop from stop data: 1 is
                // followed by the Stop's own fields and 0 by nothing, and the reader treats any
                // non-zero value as present.
                writeInt(1)
                stop.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultLinks> = object : Parcelable.Creator<SearchResultLinks> {
            override fun createFromParcel(parcel: Parcel): SearchResultLinks {
                return SearchResultLinks(
                    if (parcel.readInt() != 0) Stop.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<SearchResultLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
