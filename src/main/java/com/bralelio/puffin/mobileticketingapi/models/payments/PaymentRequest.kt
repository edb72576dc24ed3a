/*
 * Holds the body of a payment call: card, top-up id, price, nonce, and an optional password and
 * recipient. Moshi reads and writes it as JSON, and it travels between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the same fields in the same order, because a
 * Parcel stores no field names.
 */
package com.bralelio.puffin.mobileticketingapi.models.payments

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Recipient

@JsonClass(generateAdapter = true)
class PaymentRequest(
    @Json(name = "password") val password: String? = null,
    @Json(name = "paymentMethod") val paymentMethod: PaymentMethodCard,
    @Json(name = "topupId") val topupId: String,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "nonce") val nonce: String,
    @Json(name = "recipient") val recipient: Recipient? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(password)
        dest.writeParcelable(paymentMethod, flags)
        dest.writeString(topupId)
        dest.writeInt(price)
        dest.writeString(nonce)
        // Presence flag first, then the recipient itself
        if (recipient != null) {
            dest.writeInt(1)
            recipient.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentRequest> {
            // Reads fields back in the order writeToParcel wrote them. The password may come back
            // null, while card, topupId and nonce are asserted non-null. The recipient is read
            // only when the int flag before it is non-zero.
            override fun createFromParcel(parcel: Parcel) = PaymentRequest(
                parcel.readString(),
                parcel.readParcelable<PaymentMethodCard>(PaymentRequest::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) { parcelableCreator<Recipient>().createFromParcel(parcel) } else { null }
            )
            override fun newArray(size: Int): Array<PaymentRequest?> = arrayOfNulls(size)
        }
    }
}
