/*
 * Holds the self and current links of a terms record, where self defaults to an empty Link and
 * current is optional. Both are written to a Parcel as tagged parcelables, self first, and
 * createFromParcel reads them back in the same order, using this class's class loader to resolve
 * Link.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutTermsLinks(
    @Json(name = "self") var self: Link = Link(""),
    @Json(name = "current") var current: Link? = null
): Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutTermsLinks> = object: Parcelable.Creator<CheckoutTermsLinks> {

            override fun createFromParcel(`in`: Parcel): CheckoutTermsLinks {
                return CheckoutTermsLinks(
                    `in`.readParcelable(CheckoutTermsLinks::class.java.classLoader),
                    `in`.readParcelable(CheckoutTermsLinks::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<CheckoutTermsLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(self, flags)
        // A null current is written as a null marker, which readParcelable returns as null.
        out.writeParcelable(current, flags)
    }
}
