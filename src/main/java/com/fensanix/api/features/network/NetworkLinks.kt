/*
 * Holds a network resource's links under the JSON keys named by each Json annotation, and is
 * Parcelable so it can be passed between Android components. Every property has a default: self is
 * non-null and the rest are null.
 */
package com.fensanix.api.features.network

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NetworkLinks(
    @Json(name = "self") var self : Link = Link(""),
    @Json(name = "naptan:stops") var stops : Link? = null,
    @Json(name = "transmodel:lines") var lines : Link? = null,
    @Json(name = "timetable") var timetables : Link? = null,
    @Json(name = "transmodel:directions") var directions : Link? = null,
    @Json(name = "transmodel:operator") var operator : Link? = null,
    @Json(name = "disruptions") var disruptions: Link? = null
) : Parcelable
