/*
 * Holds a journey plan's embedded data, paces and optional price, mapped from the JSON keys
 * _embedded, paces and price and parcelled for Android components.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Plan(

    @Json(name = "_embedded")
    var embeds: PlanEmbeds = PlanEmbeds(),

    @Json(name = "paces")
    var paces: Int = 0,

    @Json(name = "price")
    var price: String? = null
) : Parcelable {

    /**
     * Fields are written as embeds, then paces, then price, and createFromParcel reads them back
     * in that same order, so any change must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        embeds.writeToParcel(out, flags)
        out.writeInt(paces)
        out.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Plan> {
        override fun createFromParcel(parcel: Parcel): Plan {
            return Plan(
                PlanEmbeds.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Plan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = Creator()
    }
}
