/*
 * Holds a charges API response's links: self is non-null and is passed to the Links base
 * constructor, while faq, export and linked_card_faq may be null.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargesApiLinks(
    @Json(name = "self") override var self: Link = Link(""),
    @Json(name = "faq") var faq: Link? = null,
    @Json(name = "export") var export: Link? = null,
    @Json(name = "linked_card_faq") var linkedFaq: Link? = null
) : Links(self)
