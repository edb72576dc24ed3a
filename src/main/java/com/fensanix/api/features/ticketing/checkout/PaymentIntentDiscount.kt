/*
 * Holds a discount code, its description and an originally int, read from JSON through Moshi and
 * able to travel through a Parcel. writeToParcel writes the three fields in declaration order, and
 * createFromParcel reads them in that same order. Reordering either side alone would misread the
 * fields.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentIntentDiscount(
    @Json(name = "code") var code: String,
    @Json(name = "description") var description: String,
    @Json(name = "originally") var originally: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeInt(originally)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentIntentDiscount> {
            override fun createFromParcel(parcel: Parcel): PaymentIntentDiscount {
                return PaymentIntentDiscount(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            // Supplies the typed array that Parcelable.Creator requires for arrays of this type.
            override fun newArray(size: Int): Array<PaymentIntentDiscount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
