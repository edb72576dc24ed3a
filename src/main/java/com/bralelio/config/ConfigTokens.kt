/*
 * Holds the clientId and stripe entries from the config JSON, each as a ConfigString.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConfigTokens(
  @Json(name = "clientId") var clientId: ConfigString,
  @Json(name = "stripe") var stripe: ConfigString
)
