/*
 * Defines the eight compass points plus NotSet, each with a heading in degrees and a Moshi JSON
 * name, and converts a raw heading to the nearest point.
 */
package com.bralelio.moose.mooseapi.models.stops

import com.squareup.moshi.Json
import kotlin.jvm.JvmStatic

enum class Bearing(val degree: Float, private val bearing: String) {
    @Json(name = "N") N(0f, "N"),
    @Json(name = "NE") NE(45f, "NE"),
    @Json(name = "E") E(90f, "E"),
    @Json(name = "SE") SE(135f, "SE"),
    @Json(name = "S") S(180f, "S"),
    @Json(name = "SW") SW(225f, "SW"),
    @Json(name = "W") W(270f, "W"),
    @Json(name = "NW") NW(315f, "NW"),
    NotSet(-1f, "Not-Set");

    companion object {
        @JvmStatic
        fun fromDegree(bearing: Float): Bearing = when {
            bearing < 22.5 -> N
            bearing < 67.5 -> NE
            bearing < 112.5 -> E
            bearing < 157.5 -> SE
            bearing < 202.5 -> S
            bearing < 247.5 -> SW
            bearing < 292.5 -> W
            bearing < 337.5 -> NW
            bearing <= 360 -> N
            else -> NotSet
        }
    }
}
