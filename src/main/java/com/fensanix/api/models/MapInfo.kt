/*
 * Holds a map's bearing, zoom and optional bounds together with an optional item of any type;
 * every field has a default, so callers can set only the ones they need.
 */
package com.fensanix.api.models

import com.fensanix.api.features.network.stops.Bearing
import com.google.android.gms.maps.model.LatLngBounds

data class MapInfo<ObjectType>(
    val bearing: Float = 0f,
    val zoom: Float = 0f,
    val bounds: LatLngBounds? = null,
    val item: ObjectType? = null,
    val selected: Boolean = false,
    val favourite: Boolean = false,
    val itemBearing: Bearing? = null,
    val isNew: Boolean = false
)
