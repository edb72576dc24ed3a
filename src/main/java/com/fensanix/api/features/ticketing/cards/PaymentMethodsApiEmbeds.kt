/*
 * Holds the payment-method cards embedded in a JSON response, which Moshi reads through a
 * generated adapter and which can be passed as a Parcelable.
 */
package com.fensanix.api.features.ticketing.cards

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * The "payment-method" key fills paymentMethods, which defaults to an empty list when the key is
 * absent.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethodsApiEmbeds(
        @field:Json(name = "payment-method")
        var paymentMethods: ArrayList<PaymentMethodCard> = arrayListOf()
) : Embeds()
