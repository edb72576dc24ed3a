/*
 * Embedded list of fare-cap progress entries, which defaults to an empty list when not supplied.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FareCapApiEmbeds(
    @Json(name = "cap_progress") var progress: List<FareCap> = mutableListOf()
) : Embeds()
