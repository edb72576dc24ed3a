/*
 * Holds the self link, which is also passed to the Links base class, and an optional last_used
 * link that is null when absent.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingSourceApiLinks(
    @field:Json(name = "self")
    override var self: Link = Link(""),
    @field:Json(name = "last_used")
    var lastUsed: Link? = null
): Links(self)
