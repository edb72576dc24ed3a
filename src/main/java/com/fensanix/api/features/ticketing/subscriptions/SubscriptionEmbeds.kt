/*
 * Holds a SubscriptionPlan under the JSON key "plan" and carries it through an Android Parcel.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionEmbeds(
    @Json(name = "plan")
    var plan: SubscriptionPlan
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the plan's fields inline rather than with writeParcelable, so no class name
        // precedes them, and createFromParcel must read them straight through
        // SubscriptionPlan.CREATOR in the same order.
        plan.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubscriptionEmbeds> {
        override fun createFromParcel(parcel: Parcel)= SubscriptionEmbeds(SubscriptionPlan.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int) = arrayOfNulls<SubscriptionEmbeds>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionEmbeds> = Creator()
    }
}
