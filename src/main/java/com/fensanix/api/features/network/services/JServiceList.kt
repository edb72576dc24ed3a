/*
 * Models a JSON:API resource of type service-list: a named list with a count and optional styling,
 * holding child lists and item resources through its relationships.
 */
package com.fensanix.api.features.network.services

import com.fensanix.api.features.common.Colours
import jsonapi.Id
import jsonapi.Links
import jsonapi.LinksObject
import jsonapi.Resource
import jsonapi.ToMany

@Resource(type = "service-list")
data class JServiceList(
    @Id val id: String?,

    @ToMany("children") val children: List<JServiceList> = emptyList(),
    @ToMany("items") val items: List<JServiceListItem> = emptyList(),
    val name: String,
    val count: Int,
    val description: String? = null,
    val logo: String? = null,
    val colors: Colours? = null,
    @LinksObject val links: Links?
)
