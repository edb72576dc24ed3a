/*
 * Converts GeoJSON points to Android Location objects, using 0 or the coordinates (0, 0) when the
 * point is null.
 */
package com.bralelio.android.baseapi.helpers

import android.location.Location

import net.callumtaylor.geojson.Point

fun Point?.distanceFrom(to: Location): Float {
    // A null point gives a distance of 0, not the distance to (0, 0).
    if (this == null) return 0f

    // The provider name is left empty; distanceTo needs only the coordinates.
    val location = Location("")
    location.latitude = coordinates.latitude
    location.longitude = coordinates.longitude

    return to.distanceTo(location)
}

fun Point?.location(): Location {
    val lat = this?.coordinates?.latitude ?: 0.0
    val long = this?.coordinates?.longitude ?: 0.0
    val location = Location("")
    location.latitude = lat
    location.longitude = long
    return location
}
