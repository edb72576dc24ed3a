/*
 * Holds one search hit as decoded from JSON and lets it pass between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same order:
 * the four required strings, the nullable distance, the location through the Serializable path,
 * and then the nested links, which write and read their own data.
 */
package com.fensanix.api.features.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
data class SearchResult(
    @Json(name = "id") var id: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "commonName") var commonName: String = "",
    @Json(name = "localityName") var localityName: String = "",
    @Json(name = "distance") var distance: String? = null,
    @Json(name = "location") var location: Point? = null,
    @Json(name = "_links") var links: SearchResultLinks = SearchResultLinks(),
) : Parcelable {

    /**
     * Writes fields in exactly the order createFromParcel reads them. Reordering either side
     * shifts every later read. writeString accepts null, so a missing distance comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(commonName)
        parcel.writeString(localityName)
        parcel.writeString(distance)
        parcel.writeSerializable(location as Serializable?)
        // links appends its presence flag and any stop data to the same parcel, so it must stay
        // last here and in createFromParcel.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SearchResult> {
        /**
         * The !! reads expect the four non-null strings that writeToParcel puts first. A parcel
         * from any other source may make them throw.
         */
        override fun createFromParcel(parcel: Parcel) = SearchResult(
            id = parcel.readString()!!,
            type = parcel.readString()!!,
            commonName = parcel.readString()!!,
            localityName = parcel.readString()!!,
            distance = parcel.readString(),
            location = parcel.readSerializable() as Point?,
            links = SearchResultLinks.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchResult>(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when it rebuilds a SearchResult from a
         * parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<SearchResult> = Creator()
    }
}
