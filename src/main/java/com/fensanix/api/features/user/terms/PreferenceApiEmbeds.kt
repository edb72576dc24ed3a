/*
 * Parcelable Embeds subtype that carries an embedded preference list, which defaults to an empty
 * list.
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PreferenceApiEmbeds(
  @Json(name = "preference")
  var preference : List<PreferenceEmbed> = mutableListOf(),
): Embeds()
