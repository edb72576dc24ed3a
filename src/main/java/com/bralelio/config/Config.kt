/*
 * Holds the top-level configuration that Moshi builds from JSON. The six object fields have no
 * defaults and must be present, while changelog, initialRelease and version fall back to an empty
 * map, "1970-01-01" and 0 when their keys are absent.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Config(
        @Json(name="api")
        var api: ConfigApi,
        @Json(name="centre")
        var centre: ConfigCentre,
        @Json(name="boundingBox")
        var boundingBox: ConfigBoundingBox,
        @Json(name="features")
        var features: ConfigFeatures,
        @Json(name="modules")
        var modules: ConfigModules,
        @Json(name="tokens")
        var tokens: ConfigTokens,
        @Json(name="changelog")
        var changelog: Map<String,Map<String,Boolean>> = emptyMap(),
        @Json(name="initialRelease")
        var initialRelease: String = "1970-01-01",
        @Json(name="version")
        var version: Int = 0
)
