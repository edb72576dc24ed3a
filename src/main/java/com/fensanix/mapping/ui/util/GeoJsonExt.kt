/*
 * Converts parsed GeoJSON objects into Google Maps utility GeoJsonFeature objects and computes
 * LatLngBounds that cover their coordinates. asGeoJsonMapFeature recurses from collections to
 * features to bare geometries: the extractor lambdas build map geometries, featureInflater wraps
 * them, and at Feature level the style appliers turn the feature's properties into polygon, line
 * and point styles. calculateBounds walks the same hierarchy, feeding every coordinate into one
 * shared builder. The Point helpers convert to Location and LatLng.
 */
package com.fensanix.mapping.ui.util

import android.graphics.Color
import android.location.Location
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.dip
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.data.Geometry
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonLineString
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle
import com.google.maps.android.data.geojson.GeoJsonMultiLineString
import com.google.maps.android.data.geojson.GeoJsonMultiPolygon
import com.google.maps.android.data.geojson.GeoJsonPoint
import com.google.maps.android.data.geojson.GeoJsonPointStyle
import com.google.maps.android.data.geojson.GeoJsonPolygon
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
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
 * Each inner list becomes one ring, in order. Coordinates are swapped from longitude-first to
 * LatLng(latitude, longitude) and altitude is dropped.
 */
val polygonExtractor = { coordinates: List<List<LngLatAlt>> ->
    GeoJsonPolygon(coordinates.map {
        it.map { coord ->
            LatLng(coord.latitude, coord.longitude)
        }
    })
}

/**
 * Fills in and returns the style it is given. Colour lookup order is the "-dark" key in night
 * mode, then the plain key, then "#555555". Opacities are 0–1 fractions scaled to 0–255, so the
 * default 0.6 gives alpha 153. A value not stored as Double is ignored and the default is used.
 * Stroke width is multiplied by 2.5, so the default 2 gives 5 and 3.0 gives 7.5.
 */
private val polygonStyleApplier =
    { isNightMode: Boolean,
      properties: Map<String, Any>,
      polygonStyle: GeoJsonPolygonStyle ->
        // Night mode looks for "-dark" suffixed colour keys first
        val nightSuffix = if (isNightMode) "-dark" else ""

        val fill = properties["fill$nightSuffix"] as? String ?: properties["fill"] as? String ?: "#555555"
        val fillOpacity = ((properties["fill-opacity"] as? Double) ?: 0.6) * 255
        polygonStyle.fillColor = fill.asColourInt().alpha(fillOpacity.toInt())

        val strokeOpacity = ((properties["stroke-opacity"] as? Double) ?: 1.0) * 255
        val stroke = properties["stroke$nightSuffix"] as? String ?: properties["stroke"] as? String ?: "#555555"
        polygonStyle.strokeColor = stroke.asColourInt().alpha(strokeOpacity.toInt())
        polygonStyle.strokeWidth = (((properties["stroke-width"] as? Double)?.toFloat() ?: 2f) * 2.5f)

        polygonStyle.strokeJointType = JointType.ROUND
        if (properties["stroke-style"] == "dashed") {
            // Dash and gap lengths pass through dip with the application context, so this needs
            // appContext to be set.
            val dash = Dash(16f.dip(BaseFrameworkApplication.appContext))
            val gap = Gap(8f.dip(BaseFrameworkApplication.appContext))

            // The pattern is set only when stroke-style equals "dashed" exactly. Otherwise the
            // style keeps its existing pattern.
            polygonStyle.strokePattern = listOf(dash, gap)
        }

        polygonStyle
    }

/**
 * Altitude is dropped and each point becomes LatLng(latitude, longitude).
 */
private val lineExtractor = { coordinates: List<LngLatAlt> ->
    GeoJsonLineString(coordinates.map {
        LatLng(it.latitude, it.longitude)
    })
}

/**
 * Uses the same stroke lookups, opacity scaling and width scaling as the polygon applier, but has
 * no fill and no dash pattern.
 */
private val lineStringStyleApplier =
    { isNightMode: Boolean,
      properties: Map<String, Any>,
      lineStyle: GeoJsonLineStringStyle ->
        val nightSuffix = if (isNightMode) "-dark" else ""

        val strokeOpacity = ((properties["stroke-opacity"] as? Double) ?: 1.0) * 255
        val stroke = properties["stroke$nightSuffix"] as? String ?: properties["stroke"] as? String ?: "#555555"
        lineStyle.color = stroke.asColourInt().alpha(strokeOpacity.toInt())
        lineStyle.width = (((properties["stroke-width"] as? Double)?.toFloat() ?: 2f) * 2.5f)

        lineStyle
    }

/**
 * Only the hue of marker-color survives, because defaultMarker takes a hue. Saturation and value
 * are lost, so a grey such as the default "#7e7e7e" gives hue 0.
 */
private val pointStyleApplier =
    { properties: Map<String, Any>,
      pointStyle: GeoJsonPointStyle ->
        pointStyle.title = properties["title"] as? String?

        val markerColour = (properties["marker-color"] as? String ?: "#7e7e7e").asColourInt()
        val hsv = FloatArray(3)
        Color.colorToHSV(markerColour, hsv)

        pointStyle.icon = BitmapDescriptorFactory.defaultMarker(hsv[0])

        pointStyle
    }

/**
 * The id comes from the "id" property as text, or else "shape-" plus the geometry's hash code.
 * Every property value is stringified, so 0.6 becomes "0.6". No bounding box is passed.
 */
private val featureInflater =
    { properties: Map<String, Any>,
      geometry: Geometry<*> ->
        val featureId = properties["id"]?.toString() ?: "shape-${geometry.hashCode()}"
        val featureProperties = properties
            .mapValues { (_, value) -> value.toString() }
            .toMutableMap()
            .let {
                // Copied into a HashMap because the GeoJsonFeature constructor takes a HashMap of
                // strings.
                HashMap(it)
            }

        GeoJsonFeature(geometry, featureId, featureProperties, null)
    }

/**
 * A null Point gives a distance of 0 instead of failing. Otherwise the result is
 * Location.distanceTo in metres.
 */
fun Point?.distanceTo(location: Location): Float {
    return if (this == null) 0f else {
        val other = Location("").apply {
            latitude = this@distanceTo.coordinates.latitude
            longitude = this@distanceTo.coordinates.longitude
        }

        location.distanceTo(other)
    }
}

/**
 * A null Point, or one without coordinates, gives a Location at 0,0.
 */
fun Point?.toLocation(): Location {
    val latitude = this?.coordinates?.latitude ?: 0.0
    val longitude = this?.coordinates?.longitude ?: 0.0

    return Location("").apply {
        setLatitude(latitude)
        setLongitude(longitude)
    }
}

fun Point.getLatLng() = coordinates.asLatLng()

/**
 * Altitude is discarded.
 */
fun LngLatAlt.asLatLng() = LatLng(latitude, longitude)

// Returns null when no coordinates were added to the builder
fun GeoJsonObject.calculateBounds(base: LatLngBounds.Builder = LatLngBounds.builder()): LatLngBounds.Builder? {
    // Tracks whether anything was included, because LatLngBounds.Builder.build throws when no
    // points were added.
    var shapeRegistered = false

    when (this) {
        is Point -> {
            base.include(coordinates.asLatLng())
            shapeRegistered = true
        }
        is Polygon -> {
            coordinates.forEach {
                it.forEach { coordinate ->
                    base.include(coordinate.asLatLng())
                    shapeRegistered = true
                }
            }
        }
        is MultiPolygon -> {
            coordinates.forEach {
                it.forEach {
                    it.forEach { coordinate ->
                        base.include(coordinate.asLatLng())
                        shapeRegistered = true
                    }
                }
            }
        }
        is LineString -> {
            coordinates.forEach { coordinate ->
                base.include(coordinate.asLatLng())
                shapeRegistered = true
            }
        }
        is MultiLineString -> {
            coordinates.forEach {
                it.forEach { coordinate ->
                    base.include(coordinate.asLatLng())
                    shapeRegistered = true
                }
            }
        }
        is FeatureCollection -> {
            features.forEach {
                // The nested call already adds the feature's coordinates to the same builder.
                // Including the built corners again leaves the bounds unchanged. Features with no
                // coordinates return null and are skipped, so an empty collection yields null.
                val bound = it.calculateBounds(base)?.build()

                if (bound != null) {
                    base.include(bound.northeast)
                    base.include(bound.southwest)
                    shapeRegistered = true
                }
            }
        }
        is Feature -> {
            val bound = geometry.calculateBounds(base)?.build()

            if (bound != null) {
                base.include(bound.northeast)
                base.include(bound.southwest)
                shapeRegistered = true
            }
        }
    }

    // For example, a Polygon with no rings, or a type not listed above, returns null.
    return if (shapeRegistered) base else null
}

fun GeoJsonObject.asGeoJsonMapFeature(isNightMode: Boolean = false): List<GeoJsonFeature> {
    // Each call creates one set of style objects. All features made from one Feature's geometry
    // share these same instances.
    val polygonStyle = GeoJsonPolygonStyle()
    val lineStringStyle = GeoJsonLineStringStyle()
    val pointStyle = GeoJsonPointStyle()

    // For a bare geometry, these properties become the feature's id and properties. A Feature's
    // own properties are used only for styling below.
    val properties: Map<String, Any> = this.properties ?: emptyMap()

    return when (this) {
        is Point -> listOf(featureInflater(properties, GeoJsonPoint(getLatLng())))
        is Polygon -> listOf(featureInflater(properties, polygonExtractor(coordinates)))
        is MultiPolygon -> {
            // Each polygon keeps its rings, and they are grouped into one multi-polygon feature.
            val polygons = coordinates.map(polygonExtractor)
            listOf(featureInflater(properties, GeoJsonMultiPolygon(polygons)))
        }
        is LineString -> listOf(featureInflater(properties, lineExtractor(coordinates)))
        is MultiLineString -> {
            val lineStrings = coordinates.map(lineExtractor)
            listOf(featureInflater(properties, GeoJsonMultiLineString(lineStrings)))
        }
        is FeatureCollection -> {
            // Flattens nested results while keeping the order of the features.
            buildList {
                features.forEach {
                    addAll(it.asGeoJsonMapFeature(isNightMode))
                }
            }
        }
        is Feature -> {
            // All three styles are set on every resulting feature, whatever its geometry type.
            geometry.asGeoJsonMapFeature(isNightMode).also { features ->
                features.forEach {
                    // Null values are filtered out because the appliers take Map<String, Any>.
                    // Repeated calls for several features rewrite the same shared style object
                    // with the same values.
                    it.polygonStyle = polygonStyleApplier(
                        isNightMode,
                        (this.properties ?: emptyMap()).filterValues { value -> value != null },
                        polygonStyle
                    )

                    it.lineStringStyle = lineStringStyleApplier(
                        isNightMode,
                        (this.properties ?: emptyMap()).filterValues { value -> value != null },
                        lineStringStyle
                    )

                    it.pointStyle = pointStyleApplier(
                        (this.properties ?: emptyMap()).filterValues { value -> value != null },
                        pointStyle
                    )
                }
            }
        }
        else -> emptyList()
    }
}
