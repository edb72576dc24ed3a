/*
 * Describes a subscription plan as read from JSON and lets it travel through an Android Parcel,
 * with writeToParcel and Creator.createFromParcel forming a matched pair.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlan(
    @Json(name = "id")
    var id: String,
    @Json(name = "title")
    var title: String,
    @Json(name = "price")
    var price: Int,
    @Json(name = "value")
    var value: Int,
    @Json(name = "unit")
    var unit: String,
    @Json(name = "active")
    var active: Boolean,
    @Json(name = "reference")
    var reference: String,
    @Json(name = "gateway")
    var gateway: String,
    @Json(name = "_links")
    var links: SubscriptionPlanLinks
) : Parcelable {
    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one; adding,
     * removing or reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(price)
        parcel.writeInt(value)
        parcel.writeString(unit)
        // active is stored as the int 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(reference)
        parcel.writeString(gateway)
        // links are written inline through their own writeToParcel and come back via
        // SubscriptionPlanLinks.CREATOR with no null marker, so both sides rely on that class's
        // own field order.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(parcel: Parcel) =
            SubscriptionPlan(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                price = parcel.readInt(),
                value = parcel.readInt(),
                unit = parcel.readString()!!,
                active = parcel.readInt() != 0,
                reference = parcel.readString()!!,
                gateway = parcel.readString()!!,
                links = SubscriptionPlanLinks.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionPlan>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionPlan> = Creator()
    }
}
