/*
 * Wraps the list of CheckoutTerms policies embedded in a payment intent, for both JSON and Parcel
 * transport. In the parcel, a count comes first, followed by each policy's own parcel data.
 * createFromParcel reads the count and then calls CheckoutTerms.CREATOR that many times, so writer
 * and reader must stay in step.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentIntentEmbeds(
    @Json(name = "policies") var policies: List<CheckoutTerms> = mutableListOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        policies.let {
            parcel.writeInt(it.size)
            it.forEach { policy -> policy.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentIntentEmbeds> {
            override fun createFromParcel(parcel: Parcel): PaymentIntentEmbeds {
                return PaymentIntentEmbeds(
                    ArrayList<CheckoutTerms>().let {
                        // An empty list writes only 0, so the loop runs zero times and the result
                        // is an empty ArrayList.
                        val size = parcel.readInt();
                        for (i in 0 until size) it.add(
                            CheckoutTerms.CREATOR.createFromParcel(
                                parcel
                            )
                        );
                        it
                    }
                )
            }

            override fun newArray(size: Int): Array<PaymentIntentEmbeds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
