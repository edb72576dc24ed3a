/*
 * Moshi-mapped body with an id, an expires_at DateTime, an optional funding_source_token and a
 * _links block that defaults to an empty TokenisationApiResponseLinks.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class TokenisationApiRequest(

    @field:Json(name = "id") var id: String,
    @field:Json(name = "expires_at") var exiresAt: DateTime,
    @field:Json(name = "funding_source_token") var token: String? = null,
    @field:Json(name = "_links") var _links: TokenisationApiResponseLinks = TokenisationApiResponseLinks()

)
