/*
 * Holds the self link and the optional tokenise_card link, passing self to the Links base; both
 * defaults allow construction with no arguments.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenisationApiResponseLinks(
    @field:Json(name = "self") override var self : Link = Link(""),
    @field:Json(name = "tokenise_card") var tokenise : Link? = null
): Links(self)
