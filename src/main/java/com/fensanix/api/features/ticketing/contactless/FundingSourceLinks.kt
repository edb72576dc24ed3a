/*
 * Holds a funding source's links, read from the self, cap_progress, funding_sources and charges
 * keys. Only self has a non-null default, and its value is also passed to the Links superclass.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingSourceLinks(
        @Json(name = "self") override var self: Link = Link(""),
        @Json(name = "cap_progress") var capProgress: Link? = null,
        @Json(name = "funding_sources") var fundingSources: Link? = null,
        @Json(name = "charges") var charges: Link? = null
) : Links(self)
