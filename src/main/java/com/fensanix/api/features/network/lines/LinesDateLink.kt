/*
 * Adds a nullable Joda date to a Link, serving as the future and past entries of LinesApiLinks.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcelable

import com.fensanix.api.features.common.Link
import com.fensanix.api.serialiser.LocalDateParceler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
@Parcelize
@TypeParceler<LocalDate?, LocalDateParceler>()
data class LinesDateLink(
    @Json(name = "href")
    override var href: String,
    @Json(name = "title")
    override var title: String? = "",
    @Json(name = "description")
    override var description: String? = "",
    @Json(name = "date")
    var date: LocalDate?
) : Link(href, title, description), Parcelable
