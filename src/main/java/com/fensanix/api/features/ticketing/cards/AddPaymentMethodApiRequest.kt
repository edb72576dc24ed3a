/*
 * Carries the card token sent when adding a payment method, both as a JSON request body and as a
 * Parcelable holding that one string.
 */
package com.fensanix.api.features.ticketing.cards

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPaymentMethodApiRequest(
    @Json(name = "tokenId")
    var tokenId: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tokenId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPaymentMethodApiRequest> =
            object : Parcelable.Creator<AddPaymentMethodApiRequest> {
                // readString can return null, but tokenId is a non-null String, so a parcel
                // written by writeToParcel always holds a value here.
                override fun createFromParcel(parcel: Parcel): AddPaymentMethodApiRequest {
                    return AddPaymentMethodApiRequest(
                        tokenId = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AddPaymentMethodApiRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
