package com.fensanix.api.features.network.lines

import com.fensanix.api.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The self link lives on the Links base class, so the generated constructor cannot set it; a
 * hand-written adapter fills it after construction.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LinesApiLinks(
    @Json(name = "future")
    var future: LinesDateLink? = null,
    @Json(name = "past")
    var past: LinesDateLink? = null
) : Links()
