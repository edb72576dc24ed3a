/*
 * Holds the eight compass points, each with its centre in degrees, a short label and a string
 * resource, plus NotSet for a missing bearing, and maps any degree value to one of them.
 */
package com.fensanix.api.features.network.stops

import com.fensanix.api.R
import com.squareup.moshi.Json

enum class Bearing(val degree: Float, val bearing: String,val stringRes: Int) {
    @Json(name = "N")
    N(0f, "N", R.string.bearing_north),
    @Json(name = "NE")
    NE(45f, "NE", R.string.bearing_north_east),
    @Json(name = "E")
    E(90f, "E", R.string.bearing_east),
    @Json(name = "SE")
    SE(135f, "SE", R.string.bearing_south_east),
    @Json(name = "S")
    S(180f, "S", R.string.bearing_south),
    @Json(name = "SW")
    SW(225f, "SW", R.string.bearing_south_west),
    @Json(name = "W")
    W(270f, "W", R.string.bearing_west),
    @Json(name = "NW")
    NW(315f, "NW", R.string.bearing_north_west),
    NotSet(-1f, "Not-Set", R.string.bearing_not_set);

    companion object {
        @JvmStatic
        fun getBearing(degree: Float): Bearing {
            return when {
                degree < 22.5 -> N
                degree < 67.5 -> NE
                degree < 112.5 -> E
                degree < 157.5 -> SE
                degree < 202.5 -> S
                degree < 247.5 -> SW
                degree < 292.5 -> W
                degree < 337.5 -> NW
                // Each point covers 22.5 degrees either side of its centre, so the top of NW's
                // range (from 337.5 up to 360) wraps back to N: 350 gives N, 100 gives E and 361
                // gives NotSet.
                degree <= 360.0 -> N
                else -> NotSet
            }
        }
    }
}
