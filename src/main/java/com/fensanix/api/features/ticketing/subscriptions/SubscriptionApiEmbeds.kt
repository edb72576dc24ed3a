/*
 * Holds the subscriptions read from the JSON "subscription" key and passes them through Android
 * parcels. writeToParcel writes a count and then each subscription, and the companion reads them
 * back in that same order.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionApiEmbeds(
    @field:Json(name = "subscription")
    var subscriptions: ArrayList<Subscription> = ArrayList()
): Embeds() {
    companion object CREATOR : Parcelable.Creator<SubscriptionApiEmbeds> {
        override fun createFromParcel(parcel: Parcel): SubscriptionApiEmbeds {
            // The count written by writeToParcel tells how many Subscription.createFromParcel
            // calls to make. Zero yields an empty list.
            val size = parcel.readInt()
            val subscriptions = arrayListOf<Subscription>()
            repeat(size) {
                val subscription = Subscription.createFromParcel(parcel)
                subscriptions.add(subscription)
            }
            return SubscriptionApiEmbeds(subscriptions)
        }

        override fun newArray(size: Int): Array<SubscriptionApiEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the creator knows when to stop reading subscriptions from the
        // shared parcel.
        parcel.writeInt(subscriptions.size)
        subscriptions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
