/*
 * Holds one subscription plan link with five required fields, each mapped to a JSON key of the
 * same name, and can be passed between Android components as a Parcelable.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TopupSubscriptionPlanLink(
    @Json(name = "href") var href: String,
    @Json(name = "id") var id: String,
    @Json(name = "price") var price: Int,
    @Json(name = "value") var value: Int,
    @Json(name = "unit") var unit: String
) : Parcelable
