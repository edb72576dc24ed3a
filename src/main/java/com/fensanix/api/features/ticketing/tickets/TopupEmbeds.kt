package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Embedded data of a top-up.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TopupEmbeds(
    @Json(name = "passenger:class")
    var classes: ArrayList<PassengerClass> = arrayListOf(),
    @Json(name = "activate:schedule")
    var schedule: ActivationSchedule? = null,
    @Json(name = "coverage")
    var coverage: Coverage = Coverage(),
    @Json(name = "operator")
    var operator: Operator = Operator()
) : Parcelable
