/*
 * Models the funding_sources part of an embeds payload as a list of FundingSource, which is empty
 * when not given.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingSourceApiEmbeds(
    @field:Json(name = "funding_sources")
    var fundingSources: List<FundingSource> = mutableListOf()
): Embeds()
