/*
 * Parcelable value holding one description string, mapped from the JSON key "description".
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ActivationSchedule(
    @Json(name = "description")
    var description: String
) : Parcelable
