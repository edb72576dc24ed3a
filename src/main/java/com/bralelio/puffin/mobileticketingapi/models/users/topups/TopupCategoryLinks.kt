/*
 * Holds the optional logo link of a top-up category and moves it through a Parcel. writeToParcel
 * and TopupCategoryLinksCreator each handle just that one Parcelable value.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class TopupCategoryLinks(
        @Json(name = "logo")
        val logo: Link? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupCategoryLinks> = TopupCategoryLinksCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable accepts null, and readParcelable then returns null, so a missing logo
     * survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(logo, flags)
    }

    class TopupCategoryLinksCreator : Parcelable.Creator<TopupCategoryLinks> {
        override fun createFromParcel(inParcel: Parcel): TopupCategoryLinks {
            return TopupCategoryLinks(
                    inParcel.readParcelable(TopupCategoryLinks::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TopupCategoryLinks?> {
            return arrayOfNulls(size)
        }
    }
}
