/*
 * Models a JSON:API service-list-item resource, the entry type that JServiceList holds under its
 * items relationship, linking to network changes and disruptions.
 */
package com.fensanix.api.features.network.services

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.disruptions.JDisruption
import com.fensanix.api.features.network.lines.JNetworkChange
import jsonapi.Id
import jsonapi.Links
import jsonapi.LinksObject
import jsonapi.Resource
import jsonapi.ToMany

@Resource(type="service-list-item")
data class JServiceListItem(
    @Id val id: String?,

    @ToMany("changes") val changes: List<JNetworkChange> = emptyList(),
    @ToMany("disruptions") val disruptions: List<JDisruption> = emptyList(),

    val name: String,
    val description: String,
    val detail: String? = null,

    val operator: String,
    val colors: Colours? = null,

    @LinksObject val links: Links?
)
