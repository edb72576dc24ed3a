/*
 * Holds the vouchers from the JSON "_embedded" block and parcels them as a count followed by each
 * voucher in list order. The creator reads that count first and then rebuilds that many vouchers
 * through the Parcelize-generated creator for Voucher, which keeps the list order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VoucherResponseEmbeds(
        @Json(name = "voucher") val voucher: ArrayList<Voucher> = ArrayList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(voucher.size)
        voucher.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = VoucherResponseEmbedsCreator()
    }

    class VoucherResponseEmbedsCreator : Parcelable.Creator<VoucherResponseEmbeds> {
        override fun createFromParcel(source: Parcel): VoucherResponseEmbeds {
            val size: Int = source.readInt()
            val vouchers: ArrayList<Voucher> = ArrayList(size)
            // The range is 0..size-1, so a count of 3 reads three vouchers, and a count of 0 gives
            // the empty range 0..-1, which reads none.
            0.rangeTo(size - 1).forEach { vouchers.add(parcelableCreator<Voucher>().createFromParcel(source)) }
            return VoucherResponseEmbeds(
                    vouchers
            )
        }

        override fun newArray(size: Int): Array<VoucherResponseEmbeds?> {
            return arrayOfNulls(size)
        }
    }
}
