/*
 * Holds the list of search results found under place in the response's _embedded object, and
 * parcels it as a length followed by each result. createFromParcel reads the count first and then
 * that many SearchResult records, so the write and read sides must stay in step.
 */
package com.bralelio.moose.mooseapi.models.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchResultsResponseEmbeds(
    @Json(name = "place") val place: ArrayList<SearchResult> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Writing the size first lets the reader size the list and loop: two results write 2
            // and then two SearchResult blocks, while an empty list writes only 0.
            writeInt(place.size)
            place.forEach { place -> place.writeToParcel(parcel, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsResponseEmbeds> =
                object : Parcelable.Creator<SearchResultsResponseEmbeds> {
                    override fun createFromParcel(parcel: Parcel): SearchResultsResponseEmbeds {
                        return with(parcel) {
                            val count = readInt()
                            // The list capacity is taken from the count, and a count of zero gives
                            // an empty list.
                            val initial = ArrayList<SearchResult>(count)
                            repeat(count) {
                                initial.add(SearchResult.CREATOR.createFromParcel(parcel))
                            }

                            SearchResultsResponseEmbeds(initial)
                        }
                    }

                    override fun newArray(size: Int): Array<SearchResultsResponseEmbeds?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
