/*
 * Gives the voucher "self" link a Moshi JSON adapter and Parcel support, writing the single Link
 * with writeParcelable and reading it back in VoucherLinksCreator.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class VoucherLinks(
        @Json(name = "self") val self: Link = Link("")
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(self, flags)
    }

    companion object {
        @JvmField
        val CREATOR = VoucherLinksCreator()
    }

    class VoucherLinksCreator : Parcelable.Creator<VoucherLinks> {
        override fun createFromParcel(source: Parcel): VoucherLinks {
            // readParcelable needs a class loader that can resolve Link's class, and the !! throws
            // NullPointerException if the parcel held null at this position.
            return VoucherLinks(source.readParcelable(VoucherLinks::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<VoucherLinks?> {
            return arrayOfNulls(size)
        }
    }
}
