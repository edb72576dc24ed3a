/*
 * Reads the JSON features array into vehicles, which stays empty when the key is absent.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehiclesApiResponse(
    @Json(name = "features") var vehicles: ArrayList<VehicleFeature> = arrayListOf()
)
