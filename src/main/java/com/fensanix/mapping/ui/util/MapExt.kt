/*
 * Map helpers that keep camera targets and measured points inside the operator's area read from
 * OperatorPreferences, plus spherical distance and offset arithmetic on LatLng. The zoom helpers
 * clamp their target by default and cap how far a bounds fit may zoom in.
 */
package com.fensanix.mapping.ui.util

import android.location.Location
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import net.callumtaylor.geojson.Point

val Point.latLng: LatLng
    get() = getLatLng()

fun Location.asLatLng() = LatLng(latitude, longitude)

/**
 * This point moved into the operator's area (the nearest point of its bounding box when outside).
 */
fun LatLng.clamp(): LatLng {
    // Reads the stored box on every call. E.g. with latitudes -10 to 10 a point at latitude 15
    // becomes 10 and one at 5 stays 5; coerceIn throws if a stored bottom is above top or left is
    // east of right.
    val bounds = OperatorPreferences(BaseFrameworkApplication.appContext).bounds
    return LatLng(
        latitude.coerceIn(bounds.southwest.latitude, bounds.northeast.latitude),
        longitude.coerceIn(bounds.southwest.longitude, bounds.northeast.longitude)
    )
}

/** The point moved into the operator's area, as a Location (to measure distances with). */
fun clamp(latLng: LatLng): Location = latLng.clamp().let { point ->
    Location("").apply {
        latitude = point.latitude
        longitude = point.longitude
    }
}

/** The distance in metres to [other]. */
fun LatLng.distanceTo(other: LatLng): Float = SphericalUtil.computeDistanceBetween(this, other).toFloat()

/** The point [metres] south of this one. */
operator fun LatLng.minus(metres: Float): LatLng = SphericalUtil.computeOffset(this, metres.toDouble(), 180.0)

/**
 * What the camera shows, widened on each side by [distance] metres.
 */
fun GoogleMap.visibleBounds(distance: Float = 0f): LatLngBounds {
    val bounds = projection.visibleRegion.latLngBounds
    if (distance == 0f) return bounds
    // Moving a corner √2·d along a diagonal shifts it d metres on each axis: 100 m gives about 141
    // m at 225° (south-west) and at 45° (north-east).
    val diagonal = Math.hypot(distance.toDouble(), distance.toDouble())
    return LatLngBounds(
        SphericalUtil.computeOffset(bounds.southwest, diagonal, 225.0),
        SphericalUtil.computeOffset(bounds.northeast, diagonal, 45.0)
    )
}

/**
 * Moves the camera to [latLng] at [zoom]; with [clamp] the point is first moved into the operator's
 * area.
 */
fun GoogleMap.zoomTo(latLng: LatLng, zoom: Float = 17f, clamp: Boolean = true, animate: Boolean = true) {
    // Clamping is on by default, so a target outside the operator's area lands on its nearest
    // edge.
    val update = CameraUpdateFactory.newLatLngZoom(if (clamp) latLng.clamp() else latLng, zoom)
    if (animate) animateCamera(update) else moveCamera(update)
}

/**
 * Moves the camera to show [bounds] with [padding] pixels around it, zoomed in no further than
 * [maxZoom].
 */
fun GoogleMap.zoomTo(bounds: LatLngBounds, maxZoom: Float = 17f, animate: Boolean = true, padding: Int = 0) {
    val callback = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            // Caps the zoom after the fit; bounds around a single point would otherwise zoom fully
            // in. A cancelled animation skips the cap.
            if (cameraPosition.zoom > maxZoom) moveCamera(CameraUpdateFactory.zoomTo(maxZoom))
        }

        override fun onCancel() = Unit
    }
    // newLatLngBounds throws if the map has not been laid out yet.
    val update = CameraUpdateFactory.newLatLngBounds(bounds, padding)
    if (animate) animateCamera(update, callback) else {
        moveCamera(update)
        // Called directly, since moveCamera takes no callback.
        callback.onFinish()
    }
}
