/*
 * Models an "operator" resource with its resource id plus name and tenant attributes.
 */
package com.fensanix.api.features.network.lines

import jsonapi.Resource
import jsonapi.ResourceId

@Resource(type = "operator")
data class JOperator(
    @ResourceId
    val id: String?,
    val name: String,
    val tenant: String,
)
