/*
 * Carries one tokenisation request, read from the required tokenisation_request key, as an Embeds
 * subtype.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenisationApiEmbeds(
        @Json(name = "tokenisation_request") var request: TokenisationApiRequest
) : Embeds()
