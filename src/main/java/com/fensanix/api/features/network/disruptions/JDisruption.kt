/*
 * Models one disruption as a JSON:API resource of type "disruption", with header, description,
 * date ranges (empty unless given) and optional links.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.features.common.DateRange
import jsonapi.Links
import jsonapi.Resource

@Resource("disruption")
data class JDisruption(
    val id: String?,
    val header: String,
    val description: String,
    val times: List<DateRange> = emptyList(),
    val links: Links?,
)
