/*
 * Describes a centre point, typed "Point" by default, with [0, 0] coordinates.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigCentre(
        @Json(name="type")
        var type: String = "Point",
        @Json(name="coordinates")
        var coordinates: FloatArray = floatArrayOf(0f,0f)
)
