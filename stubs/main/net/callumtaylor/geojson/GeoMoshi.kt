// Stand-in for net.callumtaylor:geojson (see GeoJson.kt): reads and writes its types as GeoJSON
// (RFC 7946) through Moshi.
package net.callumtaylor.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object GeoMoshi {

    /** Adds the GeoJSON adapters to [builder] and returns it. */
    @JvmStatic
    fun registerAdapters(builder: Moshi.Builder): Moshi.Builder = builder.add(FACTORY)

    private val FACTORY = JsonAdapter.Factory { type, annotations, _ ->
        val raw = Types.getRawType(type)
        when {
            annotations.isNotEmpty() -> null
            GeoJsonObject::class.java.isAssignableFrom(raw) -> GeoJsonAdapter(raw).nullSafe()
            raw == LngLatAlt::class.java -> PositionAdapter.nullSafe()
            else -> null
        }
    }

    private class GeoJsonAdapter(private val expected: Class<*>) : JsonAdapter<GeoJsonObject>() {
        override fun fromJson(reader: JsonReader): GeoJsonObject {
            val value = toObject(reader.readJsonValue())
            if (!expected.isInstance(value)) {
                throw JsonDataException("Expected ${expected.simpleName} but was ${value.javaClass.simpleName} at ${reader.path}")
            }
            return value
        }

        override fun toJson(writer: JsonWriter, value: GeoJsonObject?) = write(writer, value?.let { toMap(it) })
    }

    private object PositionAdapter : JsonAdapter<LngLatAlt>() {
        override fun fromJson(reader: JsonReader): LngLatAlt = position(reader.readJsonValue())
        override fun toJson(writer: JsonWriter, value: LngLatAlt?) = write(writer, value?.let { position(it) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun toObject(json: Any?): GeoJsonObject {
        val map = json as? Map<String, Any?> ?: throw JsonDataException("GeoJSON object expected, got $json")
        val coordinates = map["coordinates"]
        // A GeometryCollection, a type RFC 7946 defines, falls to the unknown-type error here, and
        // no object's "bbox" member is read.
        val geo = when (val type = map["type"]) {
            "Point" -> Point(position(coordinates))
            "LineString" -> LineString(positions(coordinates))
            "MultiLineString" -> MultiLineString(list(coordinates) { positions(it) })
            "Polygon" -> Polygon(list(coordinates) { positions(it) })
            "MultiPolygon" -> MultiPolygon(list(coordinates) { ring -> list(ring) { positions(it) } })
            "Feature" -> Feature(map["geometry"]?.let { toObject(it) } ?: LineString()).apply {
                // A numeric id such as 7 (read as 7.0) becomes "7" and is written back as a
                // string, where RFC 7946 allows a number.
                id = map["id"]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
            }
            "FeatureCollection" -> FeatureCollection(list(map["features"]) { toObject(it) as Feature })
            else -> throw JsonDataException("Unknown GeoJSON type $type")
        }
        (map["properties"] as? Map<String, Any?>)?.let { props ->
            geo.properties = props.filterValues { it != null }.mapValuesTo(HashMap()) { it.value!! }
        }
        return geo
    }

    private fun <T> list(json: Any?, item: (Any?) -> T): ArrayList<T> =
        (json as? List<*> ?: emptyList<Any?>()).mapTo(ArrayList(), item)

    private fun positions(json: Any?): ArrayList<LngLatAlt> = list(json) { position(it) }

    private fun position(json: Any?): LngLatAlt {
        val numbers = (json as? List<*>)?.map { (it as Number).toDouble() }
        if (numbers == null || numbers.size < 2) throw JsonDataException("GeoJSON position expected, got $json")
        // Numbers past the third, which RFC 7946 lets a position carry, are dropped here.
        return LngLatAlt(numbers[0], numbers[1], numbers.getOrElse(2) { Double.NaN })
    }

    private fun position(p: LngLatAlt): List<Double> =
        if (p.altitude.isNaN()) listOf(p.longitude, p.latitude) else listOf(p.longitude, p.latitude, p.altitude)

    private fun toMap(geo: GeoJsonObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map["type"] = geo.javaClass.simpleName
        when (geo) {
            is Point -> map["coordinates"] = position(geo.coordinates)
            is LineString -> map["coordinates"] = geo.coordinates.map { position(it) }
            is MultiLineString -> map["coordinates"] = geo.coordinates.map { line -> line.map { position(it) } }
            is Polygon -> map["coordinates"] = geo.coordinates.map { ring -> ring.map { position(it) } }
            is MultiPolygon -> map["coordinates"] = geo.coordinates.map { p -> p.map { ring -> ring.map { position(it) } } }
            is Feature -> {
                geo.id?.let { map["id"] = it }
                // A feature read with a null geometry is written with an empty LineString here,
                // where RFC 7946 allows a null geometry.
                map["geometry"] = toMap(geo.geometry)
            }
            is FeatureCollection -> map["features"] = geo.features.map { toMap(it) }
        }
        if (geo is Feature || geo.properties != null) map["properties"] = geo.properties
        return map
    }

    private fun write(writer: JsonWriter, value: Any?) {
        when (value) {
            null -> writer.nullValue()
            is Map<*, *> -> {
                writer.beginObject()
                value.forEach { (k, v) -> writer.name(k.toString()); write(writer, v) }
                writer.endObject()
            }
            is List<*> -> {
                writer.beginArray()
                value.forEach { write(writer, it) }
                writer.endArray()
            }
            is Boolean -> writer.value(value)
            is Number -> writer.value(value)
            else -> writer.value(value.toString())
        }
    }
}
