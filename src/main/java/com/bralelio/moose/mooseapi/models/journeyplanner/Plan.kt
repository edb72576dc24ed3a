/*
 * Pairs a paces count with the plan's legs, which sit in the JSON _embedded object; getLegs
 * returns that embedded list itself.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class Plan(
        @Json(name = "_embedded") val embeds: PlanEmbeds = PlanEmbeds(),
        @Json(name = "paces") val paces: Int = 0
) : Parcelable {

    fun getLegs(): ArrayList<Leg> {
        return embeds.legs
    }

}
