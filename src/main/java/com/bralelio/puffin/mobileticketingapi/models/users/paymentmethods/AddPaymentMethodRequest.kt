/*
 * Holds a single tokenId string, defaulting to an empty string, that can be sent as JSON and
 * passed between Android components as a Parcelable.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddPaymentMethodRequest(
    @field:Json(name = "tokenId") val tokenId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tokenId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddPaymentMethodRequest> {
        override fun createFromParcel(parcel: Parcel): AddPaymentMethodRequest {
            // Reads back the one string that writeToParcel wrote, so the two must keep the same
            // order if fields are added.
            return AddPaymentMethodRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<AddPaymentMethodRequest?> {
            return arrayOfNulls(size)
        }
    }
}
