package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The area the operator serves, as its four edges.
 */
@JsonClass(generateAdapter = true)
class ConfigBoundingBox(
        @Json(name="left")
        var left: Float,
        @Json(name="top")
        var top: Float,
        @Json(name="right")
        var right: Float,
        @Json(name="bottom")
        var bottom: Float
)
