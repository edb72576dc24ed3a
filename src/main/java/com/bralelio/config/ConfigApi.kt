/*
 * Holds the API settings, here only the feedbackUrl value.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigApi(
        @Json(name="feedbackUrl")
        var feedbackUrl: ConfigString
)
