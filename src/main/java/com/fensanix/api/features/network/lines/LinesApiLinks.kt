package com.fensanix.api.features.network.lines

import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The self link is a constructor property, so @Parcelize writes and reads it with the others; a
 * hand-written adapter fills it after construction.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LinesApiLinks(
    @Json(name = "future")
    var future: LinesDateLink? = null,
    @Json(name = "past")
    var past: LinesDateLink? = null,
    @Json(name = "self")
    override var self: Link = Link("")
) : Links(self)
