/*
 * Holds a vehicle's links as Moshi-mapped, Parcelable fields: line, notice and topups are
 * optional, while self is required and also passed to the Links superclass.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VehicleLinks(

    @Json(name = "transmodel:line") var line: Line? = null,

    @Json(name = "notice") var notice: Link? = null,

    @Json(name = "topups") var topups: Link? = null,

    @Json(name = "self") override var self: Link = Link("")

) : Links(self), Parcelable
