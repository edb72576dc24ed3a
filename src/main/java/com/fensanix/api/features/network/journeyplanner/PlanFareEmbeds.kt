/*
 * Holds the data embedded in a fare: fulfilment options that default to an empty list when
 * omitted, and a passenger class that must be present under "passenger:class".
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlanFareEmbeds(
    @Json(name = "fulfilment")
    var fulfilment: List<FareFulfilment> = emptyList(),
    @Json(name = "passenger:class")
    var passengerClass: PassengerClass
) : Parcelable
