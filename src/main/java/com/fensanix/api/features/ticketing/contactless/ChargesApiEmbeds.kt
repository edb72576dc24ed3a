/*
 * Holds the charges embedded in a charges API response; a missing list defaults to empty.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargesApiEmbeds(
    @Json(name = "charges") var charges: List<Charge> = arrayListOf()
) : Embeds()
