/*
 * Holds the embedded lists of vouchers and subscriptions, which Moshi fills from JSON. Each list
 * is parcelled as a count followed by that many items, vouchers first and subscriptions second,
 * and createFromParcel reads them back in the same sequence.
 */
package com.fensanix.api.features.ticketing.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherApiEmbeds(
    @Json(name = "voucher")
    val voucher: ArrayList<Voucher> = ArrayList<Voucher>(),

    @Json(name = "subscription")
    var subscriptions: ArrayList<Subscription> = ArrayList<Subscription>()
) : Embeds() {
    companion object CREATOR : Parcelable.Creator<VoucherApiEmbeds> {
        override fun createFromParcel(parcel: Parcel): VoucherApiEmbeds {
            // The count tells the loop how many vouchers to read. A count of 0 gives an empty
            // list.
            val voucherSize = parcel.readInt()
            val vouchers = ArrayList<Voucher>(voucherSize).apply {
                for (i in 0 until voucherSize) {
                    // Each voucher is rebuilt inline with its companion creator, which matches how
                    // writeToParcel wrote it.
                    add(Voucher.createFromParcel(parcel))
                }
            }

            val subscriptionSize = parcel.readInt()
            val subscriptions = ArrayList<Subscription>(subscriptionSize).apply {
                for (i in 0 until subscriptionSize) {
                    add(Subscription.CREATOR.createFromParcel(parcel))
                }
            }

            return VoucherApiEmbeds(vouchers, subscriptions)
        }

        override fun newArray(size: Int): Array<VoucherApiEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each size is written before its items so that the reader knows where one list ends and the
     * next begins. An empty list writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(voucher.size)
        voucher.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(subscriptions.size)
        subscriptions.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
