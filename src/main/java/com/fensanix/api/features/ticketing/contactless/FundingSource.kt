/*
 * Describes a card funding source as a Moshi-serializable data class, mapping each property to the
 * snake_case key named in its @Json annotation.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a key missing from the JSON leaves, for example, formFactor as
 * "unknown", scheme as CardType.UNKNOWN and _links as a fresh FundingSourceLinks().
 */
@JsonClass(generateAdapter = true)
data class FundingSource(
    @Json(name = "id") var id: String = "",

    @Json(name = "card_first_digits") var firstDigits: String = "",
    @Json(name = "card_last_digits") var lastDigits: String = "",
    @Json(name = "card_expiry_month") var expiryMonth: String? = null,
    @Json(name = "card_expiry_year") var expiryYear: String? = null,

    @Json(name = "form_factor") var formFactor: String = "unknown",
    @Json(name = "card_category") var category: String? = null,
    @Json(name = "card_scheme") var scheme: CardType? = CardType.UNKNOWN,

    @Json(name = "card_name") var name: String? = null,
    @Json(name = "provider") var provider: String = "",

    @Json(name = "card_expired") var expired: Boolean? = false,

    @Json(name = "_links") var _links: FundingSourceLinks = FundingSourceLinks()
)
