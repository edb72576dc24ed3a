/*
 * Models a "legacy-line" JSON:API resource: id is the resource id, operator is resolved from the
 * to-one "operator" relationship, links holds the links object, and the rest are plain attributes.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Colours
import jsonapi.Links
import jsonapi.LinksObject
import jsonapi.Resource
import jsonapi.ResourceId
import jsonapi.ToOne

@Resource(type = "legacy-line")
data class JLegacyLine (
    @ResourceId
    val id: String?,
    @ToOne("operator")
    val operator: JOperator?,
    val name: String,
    val title: String,
    val description: String,
    val colors: Colours,
    val startDate: String?,
    val endDate: String?,
    val brandName: String?,
    val logo: String?,
    @LinksObject
    val links: Links?
)
