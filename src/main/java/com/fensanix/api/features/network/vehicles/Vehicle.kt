/*
 * Holds one vehicle as Moshi maps it from JSON, with its links and embedded resources nested under
 * the _links and _embedded keys.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * Every property has a default, so keys missing from the JSON keep these values; line stays null
 * until embeds carries one.
 */
@JsonClass(generateAdapter = true)
data class Vehicle(
    @field:Json(name = "id")
    var id: String = "",

    @field:Json(name = "operator")
    var operator: String = "",

    @field:Json(name = "direction")
    var direction: String = "",

    @field:Json(name = "destination")
    var destination: String = "",

    @field:Json(name = "location")
    var location: Point? = null,

    @field:Json(name = "bearing")
    var bearing: Int? = null,

    @field:Json(name = "_links")
    var links: VehicleLinks = VehicleLinks(),

    @field:Json(name = "_embedded")
    var embeds: VehicleEmbeds = VehicleEmbeds()
) {

    // convenience accessor to retrieve line data
    val line: Line?
        get() = embeds.line
}
