/*
 * Carries the optional stop linked to a search result. It parcels that stop behind an int flag, so
 * a null stop survives the round trip.
 */
package com.fensanix.api.features.search

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultLinks(
    @get:Json(name = "naptan:stop")
    @param:Json(name = "naptan:stop")
    var stop: Stop? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag, 0 for absent and 1 for present, is what createFromParcel reads first. Without
        // it, a null stop could not be told apart from the data that follows in the parcel.
        if (stop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stop?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SearchResultLinks> {
        /**
         * On flag 1, Stop's own creator consumes the bytes that Stop.writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = SearchResultLinks(
            stop = if (parcel.readInt() == 0) null else Stop.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchResultLinks>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchResultLinks> = Creator()
    }
}
