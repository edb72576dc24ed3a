/*
 * Holds a brand's links: an optional logo plus the self link inherited from Links. Both are
 * parcelled in the order logo, then self, and the CREATOR reads them back in that same order.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineBrandLinks(
    @Json(name = "logo") var logo: Link? = null,
) : Links() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(logo, flags)
        // Self is written second, and the CREATOR must read it after logo.
        parcel.writeParcelable(self, flags)
    }

    companion object CREATOR : Parcelable.Creator<LineBrandLinks> {
        override fun createFromParcel(parcel: Parcel): LineBrandLinks {
            return LineBrandLinks(
                parcel.readParcelable(LineBrandLinks::class.java.classLoader),
            ).apply { self = parcel.readParcelable<Link>(LineBrandLinks::class.java.classLoader)!! }
        }

        override fun newArray(size: Int): Array<LineBrandLinks?> {
            return arrayOfNulls(size)
        }
    }
}
