/*
 * Holds the permits listed under the "permit" key and parcels them as a count followed by each
 * Permit in list order. PermitsResponseEmbedsCreator reads the count, then calls Permit.CREATOR
 * that many times. This relies on each Permit consuming exactly the bytes its writeToParcel
 * produced.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PermitsResponseEmbeds @JvmOverloads constructor(
    @Json(name = "permit") val permits: ArrayList<Permit> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(permits.size)

        permits.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class PermitsResponseEmbedsCreator : Parcelable.Creator<PermitsResponseEmbeds> {

        override fun createFromParcel(parcel: Parcel): PermitsResponseEmbeds {
            val permitLength = parcel.readInt()
            // The count presizes the list; with zero permits the loop body never runs and an empty
            // list is returned.
            val permits = ArrayList<Permit>(permitLength)

            var count = permitLength
            while((count--) != 0) {
                permits += Permit.CREATOR.createFromParcel(parcel)
            }

            return PermitsResponseEmbeds(permits = permits)
        }

        override fun newArray(size: Int): Array<PermitsResponseEmbeds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = PermitsResponseEmbedsCreator()
    }
}
