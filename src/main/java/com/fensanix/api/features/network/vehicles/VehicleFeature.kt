package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * Feature representation of a vehicle.
 */
@JsonClass(generateAdapter = true)
data class VehicleFeature(
    /**
     * Location of vehicle.
     */
    @Json(name = "geometry")
    var location: Point = Point(),

    @Json(name = "properties")
    var properties: VehicleFeatureProperties = VehicleFeatureProperties(),

    @Json(name = "_embedded")
    var embeds: VehicleFeatureEmbeds = VehicleFeatureEmbeds()
)
