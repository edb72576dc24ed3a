/*
 * Holds the parsed remote configuration, with a Moshi-generated adapter that reads each JSON key
 * into the property of the same name. Every property has a default, so a key missing from the JSON
 * leaves an empty map or list, a point at 0.0, 0.0, "1970-01-01" or version 0.
 */
package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * Only boundingBox is nullable, so only it can hold null as well as an empty map, and settings
 * values are typed Any.
 */
@JsonClass(generateAdapter = true)
class Config(
        @Json(name = "api") var api: Map<String, ConfigString> = emptyMap(),
        @Json(name = "features") var features: Map<String, ConfigBoolean> = emptyMap(),
        @Json(name = "settings") var settings: Map<String, Map<String, Any>> = emptyMap(),
        @Json(name = "modules") var modules: Map<String, ConfigBoolean> = emptyMap(),
        @Json(name = "tokens") var tokens: Map<String, ConfigString> = emptyMap(),
        @Json(name = "experiments") var experiments: Map<String, ConfigExperiment> = emptyMap(),
        @Json(name = "boundingBox") var boundingBox: Map<String, Double>? = emptyMap(),
        @Json(name = "centre") var centre: Point = Point(0.0, 0.0),
        @Json(name = "test") var test: List<String> = emptyList(),
        @Json(name = "changelog") var changelog: Map<String, Map<String, ConfigBoolean>> = emptyMap(),
        @Json(name = "initialRelease") var initialRelease: String = "1970-01-01",
        @Json(name = "version") var version: Int = 0
)
