/*
 * Embedded list of FundingSource items read from the tokenized_cards key, empty by default,
 * extending Embeds.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenisedCardsApiEmbeds(
        @field:Json(name = "tokenized_cards") var tokenisedCards : List<FundingSource> = ArrayList()
): Embeds()
