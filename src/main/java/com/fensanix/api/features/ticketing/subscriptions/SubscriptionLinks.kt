/*
 * Holds the "self" Link of a subscription for JSON and carries it through an Android Parcel.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionLinks(
    @Json(name = "self")
    var self: Link = Link("")
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the Link's class name before its data. createFromParcel reads it
        // back with this class's loader, and the !! makes a null entry throw NullPointerException.
        parcel.writeParcelable(self, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubscriptionLinks> {
        override fun createFromParcel(parcel: Parcel) =
            SubscriptionLinks(parcel.readParcelable(SubscriptionLinks::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionLinks>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionLinks> = Creator()
    }
}
