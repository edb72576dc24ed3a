/*
 * Holds the self, earlier and later links of a plan response and moves them through an Android
 * Parcel. writeToParcel and Creator.createFromParcel handle the three links in the same fixed
 * order. self must be present, while earlier and later may be null.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanApiResponseLinks(

    @Json(name = "self")
    override var self: Link = Link(""),

    @Json(name = "earlier")
    var earlier: Link? = null,

    @Json(name = "later")
    var later: Link? = null,
) : Links(self) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(self, flags)
        parcel.writeParcelable(earlier, flags)
        parcel.writeParcelable(later, flags)
    }

    class Creator : Parcelable.Creator<PlanApiResponseLinks> {
        override fun createFromParcel(parcel: Parcel): PlanApiResponseLinks = PlanApiResponseLinks(
            parcel.readParcelable<Link>(PlanApiResponseLinks::class.java.classLoader)!!,
            parcel.readParcelable<Link>(PlanApiResponseLinks::class.java.classLoader),
            parcel.readParcelable<Link>(PlanApiResponseLinks::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<PlanApiResponseLinks?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanApiResponseLinks> = Creator()
    }
}
