/*
 * Models one timed visit of a journey: optional aimed arrival and departure times plus its links,
 * with shortcuts to the linked stop and the waypoint's address.
 */
package com.bralelio.moose.mooseapi.models.journeys

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.android.parcel.Parcelize

@JsonClass(
    generateAdapter = true
)
@Parcelize
class Visit @JvmOverloads constructor(
    @field:Json(name = "aimedArrivalTime")
    val aimedArrivalTime: Date? = null,
    @field:Json(name = "aimedDepartureTime")
    val aimedDepartureTime: Date? = null,
    @field:Json(name = "_links")
    val links: VisitLinks = VisitLinks()
) : Parcelable {
    fun getStop() = links.stop

    /**
     * Empty when there is no waypoint link.
     */
    fun getSelfHref() = links.waypoint?.href ?: ""
}
