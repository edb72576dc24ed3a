/*
 * Holds the optional logo link of a top-up category for both Moshi JSON and Android Parcel
 * transport. A null logo survives both paths as null.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupCategoryLinks(
    @Json(name = "logo") var logo: Link? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records a null marker when logo is null, and readParcelable returns null
        // for it.
        parcel.writeParcelable(logo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TopupCategoryLinks> {
        override fun createFromParcel(parcel: Parcel): TopupCategoryLinks {
            return TopupCategoryLinks(
                parcel.readParcelable<Link>(TopupCategoryLinks::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TopupCategoryLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupCategoryLinks> = Creator()
    }
}
