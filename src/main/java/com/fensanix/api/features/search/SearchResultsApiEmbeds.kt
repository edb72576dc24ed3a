/*
 * Holds search results from the JSON key "place" and lets them travel in a Parcel. Moshi reads and
 * writes it through SearchResultsApiEmbedsJsonAdapter, and writeToParcel and CREATOR must use the
 * same layout.
 */
package com.fensanix.api.features.search

import android.os.Parcel
import android.os.Parcelable

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultsApiEmbeds(
    @Json(name = "place")
    var place: ArrayList<SearchResult> = arrayListOf()
) : Embeds() {
    /**
     * Writes the size first so createFromParcel knows how many results follow; an empty list
     * writes just 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(place.size)
        place.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsApiEmbeds> = object : Parcelable.Creator<SearchResultsApiEmbeds> {
            override fun createFromParcel(parcel: Parcel): SearchResultsApiEmbeds {
                var length = parcel.readInt()
                val place = ArrayList<SearchResult>(length)
                // Reads exactly the written count of results, so a count of 0 gives an empty list.
                while(length > 0) {
                    place.add(SearchResult.CREATOR.createFromParcel(parcel))
                    length -= 1
                }
                return SearchResultsApiEmbeds(place)
            }

            override fun newArray(size: Int): Array<SearchResultsApiEmbeds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
