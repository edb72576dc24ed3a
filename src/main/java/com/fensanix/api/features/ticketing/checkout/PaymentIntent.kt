/*
 * Carries a checkout payment intent that Moshi reads from JSON and that Android components pass
 * around as a Parcelable. writeToParcel writes the fields in a fixed order, and the nested
 * discount, embeds and links each write themselves. CREATOR reads the fields back in exactly that
 * order, so any change on one side must be made on the other. The nullable amount and discount are
 * each preceded by an int flag: 1 when present, 0 when absent.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class PaymentIntent(
    @Json(name = "id") var id: String,
    @Json(name = "secret") var secret: String,
    @Json(name = "account") var account: String,
    @Json(name = "amount") var amount: Int? = null,
    @Json(name = "publishable_key") var key: String,
    @Json(name = "gateway") var gateway: String = "stripe",
    @Json(name = "discount") var discount: PaymentIntentDiscount? = null,
    @Json(name = "_embedded") var embeds: PaymentIntentEmbeds = PaymentIntentEmbeds(),
    @Json(name = "_links") var links: PaymentIntentLinks = PaymentIntentLinks()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(secret)
        parcel.writeString(account)
        // For amount 500 the parcel gets 1 then 500. For null it gets only 0, and createFromParcel
        // reads that flag and skips the value read.
        amount?.run { parcel.writeInt(1); parcel.writeInt(this) } ?: parcel.writeInt(0)
        parcel.writeString(key)
        parcel.writeString(gateway)
        // Inside run, writeToParcel resolves to the discount's own method, so the discount's
        // fields follow the flag directly.
        discount?.run { parcel.writeInt(1); writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        embeds.writeToParcel(parcel, flags)
        links.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentIntent> {
            override fun createFromParcel(parcel: Parcel): PaymentIntent {
                return PaymentIntent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PaymentIntentDiscount.CREATOR.createFromParcel(
                        parcel
                    ),
                    PaymentIntentEmbeds.CREATOR.createFromParcel(parcel),
                    parcelableCreator<PaymentIntentLinks>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaymentIntent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
