/*
 * Models one fare fulfilment option: Moshi reads it from the JSON keys named in the annotations,
 * and Parcelize lets it travel in an Android Parcel.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Required keys are description, purchaseDescription, media and amount; the other keys fall back
 * to their defaults when absent.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FareFulfilment(
    @Json(name = "description") var description: String,
    @Json(name = "purchaseDescription") var purchaseDescription: String,
    @Json(name = "itineraryDescription") var itineraryDescription: String? = null,
    @Json(name = "media") var media: String,
    @Json(name = "paymentMethods") var paymentMethods: List<String> = listOf(),
    @Json(name = "amount") var amount: Int,
    @Json(name = "_links") var links: FareFulfilmentLinks = FareFulfilmentLinks(),
    @Json(name = "_embedded") var embeds: FareFulfilmentEmbeds = FareFulfilmentEmbeds()
): Parcelable
