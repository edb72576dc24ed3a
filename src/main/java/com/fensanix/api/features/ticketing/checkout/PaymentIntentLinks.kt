/*
 * Carries the self link of a payment intent, parcelable and mapped by Moshi; self falls back to a
 * default Link when absent.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PaymentIntentLinks(
    @Json(name = "self")
    var self: Link = Link("")
) : Parcelable
