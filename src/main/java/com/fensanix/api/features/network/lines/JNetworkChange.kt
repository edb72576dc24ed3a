/*
 * Models a "network-change" resource whose line list comes from the to-many "line" relationship;
 * Kotlin defaults supply an empty list and false when those arguments are omitted.
 */
package com.fensanix.api.features.network.lines

import jsonapi.Links
import jsonapi.LinksObject
import jsonapi.Resource
import jsonapi.ResourceId
import jsonapi.ToMany

@Resource(type = "network-change")
data class JNetworkChange (
    @ResourceId
    val id: String?,
    @ToMany("line")
    val line: List<JLegacyLine> = mutableListOf(),
    val title: String,
    val detail: String?,
    val discontinued: Boolean = false,
    val effectiveDate: String,
    val status: String,
    @LinksObject
    val links: Links?
)
