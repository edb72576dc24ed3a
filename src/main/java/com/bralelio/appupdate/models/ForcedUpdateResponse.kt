/*
 * Makes ForcedUpdateResponse parcelable. writeToParcel writes the reference, then the number of
 * locations, then each location through its own writeToParcel. The creator reads these back in the
 * same order.
 */
package com.bralelio.appupdate.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A forced update response, deserialized with Moshi.
 *
 * @param updateLocations The locations where the update can be obtained.
 */
@JsonClass(generateAdapter = true)
class ForcedUpdateResponse(
    @Json(name = "reference") val reference: Int,
    @Json(name = "update") val updateLocations: ArrayList<AppUpdateLocation> = ArrayList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reference)
        // This count prefix tells createFromParcel how many locations follow, so the write order
        // here and the read order in the creator must match.
        parcel.writeInt(updateLocations.size)
        updateLocations.forEach { location ->
            location.writeToParcel(parcel, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ForcedUpdateResponseCreator()
    }

    /**
     * Creates [ForcedUpdateResponse] instances from a [Parcel].
     */
    class ForcedUpdateResponseCreator : Parcelable.Creator<ForcedUpdateResponse> {
        override fun createFromParcel(parcel: Parcel): ForcedUpdateResponse {
            val ref = parcel.readInt()
            var size = parcel.readInt()

            val locations = ArrayList<AppUpdateLocation>(size)
            // Counts down from the stored size and calls the location creator once per entry, so a
            // size of 0 gives an empty list.
            while(size != 0) {
                val location = AppUpdateLocation.CREATOR.createFromParcel(parcel)
                locations.add(location)
                --size
            }

            return ForcedUpdateResponse(ref, locations)
        }

        override fun newArray(size: Int): Array<ForcedUpdateResponse?> = arrayOfNulls(size)
    }

}
