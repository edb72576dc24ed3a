package com.fensanix.features.update.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where an update of the app is had: [href] on the platform [rel] (e.g. "Google").
 */
@JsonClass(generateAdapter = true)
data class AppUpdateLocation(
    @Json(name = "rel") val rel: String,
    @Json(name = "href") val href: String
)
