/*
 * Wraps the list of Topup objects found under the "topup" JSON key. It parcels the list as a count
 * followed by each Topup in order, and TopupsResponseEmbedsCreator reads it back by creating that
 * many Topups through Topup.CREATOR.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopupsResponseEmbeds(
        @Json(name = "topup")
        val topups: ArrayList<Topup> = arrayListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(topups.size)
        topups.forEach { it.writeToParcel(dest, 0) }
    }

    class TopupsResponseEmbedsCreator : Parcelable.Creator<TopupsResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): TopupsResponseEmbeds {
            val count = parcel.readInt()
            val topups: ArrayList<Topup> = ArrayList(count)
            // Loops count times with an unused index; a count of 0 leaves the list empty.
            for (i in count downTo 1) topups.add(Topup.CREATOR.createFromParcel(parcel))

            return TopupsResponseEmbeds(topups)
        }

        override fun newArray(size: Int): Array<TopupsResponseEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupsResponseEmbeds> = TopupsResponseEmbedsCreator()
    }
}
