/*
 * Links for a fare-cap response, where self overrides the Links property and is passed to the
 * Links constructor.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FareCapApiLinks(
    @Json(name = "self") override var self: Link = Link("")
) : Links(self)
