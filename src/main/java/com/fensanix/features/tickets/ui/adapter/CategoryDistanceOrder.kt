/*
 * Sorts ticket categories by how far their GeoJSON shapes are from a device location. coordinates
 * flattens any supported GeoJSON object into a plain list of points. distanceFrom takes the
 * smallest straight-line distance from the location to those points, and the comparator uses that
 * minimum as its sort key.
 */
package com.fensanix.features.tickets.ui.adapter

import android.location.Location
import com.fensanix.features.tickets.ui.adapter.TopupListAdapter.ItemWrapper
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.GeoJsonObject
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.LngLatAlt
import net.callumtaylor.geojson.MultiLineString
import net.callumtaylor.geojson.MultiPolygon
import net.callumtaylor.geojson.Point
import net.callumtaylor.geojson.Polygon

/**
 * Orders ticket categories nearest first: a category's distance is from [from] to the closest
 * coordinate of its location (a point, or an area's outline). Categories without a location come
 * last, in their given order.
 */
fun categoryDistanceOrder(from: Location): Comparator<ItemWrapper.ListCategory> =
    compareBy { it.category.location?.distanceFrom(from) ?: Float.MAX_VALUE }

/**
 * GeoJSON types not matched here fall to the else branch and give no points. distanceFrom then
 * returns null, which the comparator turns into Float.MAX_VALUE.
 */
internal fun GeoJsonObject.coordinates(): List<LngLatAlt> = when (this) {
    is Point -> listOf(coordinates)
    is LineString -> coordinates
    is MultiLineString -> coordinates.flatten()
    is Polygon -> coordinates.flatten()
    is MultiPolygon -> coordinates.flatten().flatten()
    is Feature -> geometry.coordinates()
    is FeatureCollection -> features.flatMap { it.coordinates() }
    else -> emptyList()
}

/** Metres from [from] to the nearest coordinate, or null when there are none. */
internal fun GeoJsonObject.distanceFrom(from: Location): Float? =
    coordinates().minOfOrNull { point ->
        val result = FloatArray(1)
        // distanceBetween writes its result into the array rather than returning it, and index 0
        // holds the distance in metres.
        Location.distanceBetween(from.latitude, from.longitude, point.latitude, point.longitude, result)
        result[0]
    }
