/*
 * Holds the "self" Link of a voucher response and makes it Parcelable: writeToParcel stores that
 * one Link, and LinksCreator reads it back in the same position.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

/**
 * Links of a voucher response.
 */
@JsonClass(generateAdapter = true)
class VoucherResponseLinks(

    @Json(name = "self")
    val self: Link = Link("")

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is the only value written, so createFromParcel must read exactly one Parcelable
        // back.
        parcel.writeParcelable(self, flags)
    }

    /**
     * Creates [VoucherResponseLinks] instances from a [Parcel].
     */
    class LinksCreator : Parcelable.Creator<VoucherResponseLinks> {
        override fun createFromParcel(parcel: Parcel): VoucherResponseLinks {
            return VoucherResponseLinks(
                    parcel.readParcelable<Link?>(
                        VoucherResponseLinks::class.java.classLoader
                    )!!
            )
        }

        override fun newArray(size: Int): Array<VoucherResponseLinks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = LinksCreator()
    }

}
