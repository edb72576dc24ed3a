/*
 * Carries the list of plans embedded under the "plan:plan" JSON key and moves it through an
 * Android Parcel. writeToParcel writes the plan count and then each plan, and Creator reads the
 * count back and rebuilds that many plans with Plan.CREATOR, so both sides must keep the same
 * order.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanApiResponseEmbeds(
    @Json(name = "plan:plan")
    var plans: List<Plan> = mutableListOf(),
) : Embeds() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many plans to read; an empty list
        // writes just 0.
        parcel.writeInt(plans.size)
        plans.forEach { plan -> plan.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<PlanApiResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): PlanApiResponseEmbeds {
            val size = parcel.readInt()
            return PlanApiResponseEmbeds(
                ArrayList<Plan>(size)
                    .also { list ->
                        for (i in 0 until size) {
                            list.add(Plan.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<PlanApiResponseEmbeds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanApiResponseEmbeds> = Creator()
    }
}
