// Stand-in for the GeoJSON model library net.callumtaylor:geojson, which no registry here serves:
// the geometry and feature types the app's code reads, with the members it calls.
package net.callumtaylor.geojson

import java.io.Serializable

/** Any GeoJSON value; [properties] holds a feature's (or a geometry's foreign) "properties". */
abstract class GeoJsonObject : Serializable {
    var properties: MutableMap<String, Any>? = null
}

/** A GeoJSON position: longitude first, as the format stores it. */
class LngLatAlt @JvmOverloads constructor(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var altitude: Double = Double.NaN
) : Serializable

class Point(var coordinates: LngLatAlt = LngLatAlt()) : GeoJsonObject() {
    constructor(longitude: Double, latitude: Double) : this(LngLatAlt(longitude, latitude))
}

class LineString(var coordinates: ArrayList<LngLatAlt> = ArrayList()) : GeoJsonObject()

class MultiLineString(var coordinates: ArrayList<ArrayList<LngLatAlt>> = ArrayList()) : GeoJsonObject()

/** Rings of one polygon: the outer ring first, then its holes. */
class Polygon(var coordinates: ArrayList<ArrayList<LngLatAlt>> = ArrayList()) : GeoJsonObject()

class MultiPolygon(var coordinates: ArrayList<ArrayList<ArrayList<LngLatAlt>>> = ArrayList()) : GeoJsonObject()

/** A feature whose "geometry" is null holds an empty line string, which shows and bounds nothing. */
class Feature(var geometry: GeoJsonObject = LineString()) : GeoJsonObject() {
    var id: String? = null
}

class FeatureCollection(var features: ArrayList<Feature> = ArrayList()) : GeoJsonObject()
