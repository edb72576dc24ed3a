/*
 * Holds the legs listed under the plan:leg key of a plan's _embedded object, and is empty when
 * that key is absent.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class PlanEmbeds(
        @Json(name = "plan:leg") val legs: ArrayList<Leg> = arrayListOf()
) : Parcelable
