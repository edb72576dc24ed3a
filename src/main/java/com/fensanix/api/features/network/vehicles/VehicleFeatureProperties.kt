/*
 * Holds one vehicle's descriptive values for a feature; every parameter has a default, so a JSON
 * object lacking any key still yields an instance, and only bearing may hold null.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleFeatureProperties(@Json(name = "line") var line: String = "",

                                    @Json(name = "vehicle") var vehicle: String = "",

                                    @Json(name = "operator") var operator: String = "",

                                    @Json(name = "direction") var direction: String = "",

                                    @Json(name = "bearing") var bearing: Int? = null,

                                    @Json(name = "meta") var meta: Map<String, Any?> = HashMap())
