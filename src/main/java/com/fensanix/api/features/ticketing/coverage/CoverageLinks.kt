package com.fensanix.api.features.ticketing.coverage

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Links of a [Coverage] resource
 * @property self ([Link]) A rel and href to this coverage resource
 * @property area ([Link]) A rel and href to a ticket area resource
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CoverageLinks(
    @Json(name = "self")
    var self: Link = Link(""),
    @Json(name = "area")
    var area: Link? = null
) : Parcelable
