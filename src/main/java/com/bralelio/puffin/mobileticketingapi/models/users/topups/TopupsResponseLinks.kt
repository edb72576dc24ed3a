/*
 * Wraps the TopupCategory list found under the "topup:category" JSON key. It parcels the list as a
 * count followed by each category, and TopupsResponseLinksCreator reads it back in the same order
 * through TopupCategory.CREATOR.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopupsResponseLinks(
        @Json(name = "topup:category")
        val categories: ArrayList<TopupCategory> = arrayListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, 0) }
    }

    class TopupsResponseLinksCreator : Parcelable.Creator<TopupsResponseLinks> {
        override fun createFromParcel(parcel: Parcel): TopupsResponseLinks {
            // The count written first bounds the loop below, which runs count times with an unused
            // index; 0 gives an empty list.
            val count = parcel.readInt()
            val categories: ArrayList<TopupCategory> = ArrayList(count)
            for (i in count downTo 1) categories.add(TopupCategory.CREATOR.createFromParcel(parcel))

            return TopupsResponseLinks(categories)
        }

        override fun newArray(size: Int): Array<TopupsResponseLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupsResponseLinks> = TopupsResponseLinksCreator()
    }
}
