/*
 * The top-level search response: the result list sits under the JSON name _embedded, and places
 * exposes that list directly. Parcelling writes nothing of its own and hands everything to the
 * embeds object, so the parcel layout is exactly that of SearchResultsResponseEmbeds.
 */
package com.bralelio.moose.mooseapi.models.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response model for SearchResultsResponse
 */
@JsonClass(generateAdapter = true)
class SearchResultsResponse(
    @Json(name = "_embedded") val embeds: SearchResultsResponseEmbeds = SearchResultsResponseEmbeds()
) : Parcelable {

    /**
     * Returns the same list instance held by embeds, so changes made through either one are seen
     * by both.
     */
    val places: ArrayList<SearchResult>
        get() = embeds.place

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        embeds.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsResponse> =
                object : Parcelable.Creator<SearchResultsResponse> {
                    override fun createFromParcel(parcel: Parcel): SearchResultsResponse {
                        // Reads back exactly what writeToParcel wrote: the embeds' count followed
                        // by that many results.
                        return SearchResultsResponse(
                            SearchResultsResponseEmbeds.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<SearchResultsResponse?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
