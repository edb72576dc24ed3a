/*
 * Holds one place returned by a search: its id, type, names, an optional distance and location,
 * and a links object that may carry a stop. Moshi builds it from JSON, and Android's Parcel
 * carries it between components. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order, because a parcel is read by position and holds no field names. The nested
 * links are written into the same parcel by SearchResultLinks.
 */
package com.bralelio.moose.mooseapi.models.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.stops.Stop
import net.callumtaylor.geojson.Point

/**
 * Response model for SearchResult
 */
@JsonClass(generateAdapter = true)
class SearchResult(
    @Json(name = "id") val id: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "commonName") val commonName: String = "",
    @Json(name = "localityName") val localityName: String = "",
    @Json(name = "distance") val distance: String? = null,
    @Json(name = "location") val location: Point? = null,
    @Json(name = "_links") val links: SearchResultLinks = SearchResultLinks()
) : Parcelable {
    /**
     * Reads through to the links object, so it is null whenever no naptan:stop value was supplied
     * or that value was null.
     */
    val stop: Stop?
        get() = links.stop

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(type)
            writeString(commonName)
            writeString(localityName)
            writeString(distance)
            writeSerializable(location)
            // The links' presence marker and stop data are written after location, so the reader
            // must call SearchResultLinks.CREATOR last.
            links.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(parcel: Parcel): SearchResult {
                return with(parcel) {
                    // The first four strings were written from non-null properties by
                    // writeToParcel, so readString() yields non-null for parcels produced here.
                    SearchResult(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString(),
                        readSerializable() as Point?,
                        SearchResultLinks.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
