/*
 * Converts Vehicle objects to and from JSON with Moshi. Child adapters for each field type are
 * built once, up front. fromJson reads each recognised key into a local and clears that key's bit
 * in a mask, and it skips unknown keys. When every key was seen, the plain constructor runs.
 * Otherwise a cached reflective constructor receives the mask so it can tell which arguments were
 * absent. toJson writes all eight keys in a fixed order.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

class VehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Vehicle>() {
    /**
     * Each name's position is the index selectName returns, and the when branches and mask bits in
     * fromJson depend on it, so reordering or inserting names means shifting both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "operator", "direction",
        "destination", "location", "bearing", "_links", "_embedded")

    /**
     * One String adapter is shared by id, operator, direction and destination.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullablePointAdapter: JsonAdapter<Point?> = moshi.adapter(Point::class.java,
        emptySet(), "location")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "bearing")

    private val vehicleLinksAdapter: JsonAdapter<VehicleLinks> =
        moshi.adapter(VehicleLinks::class.java, emptySet(), "links")

    private val vehicleEmbedsAdapter: JsonAdapter<VehicleEmbeds> =
        moshi.adapter(VehicleEmbeds::class.java, emptySet(), "embeds")

    @Volatile
    private var constructorRef: Constructor<Vehicle>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Vehicle").append(')')
    }

    override fun fromJson(reader: JsonReader): Vehicle {
        var id: String? = null
        var operator: String? = null
        var direction: String? = null
        var destination: String? = null
        var location: Point? = null
        var bearing: Int? = null
        var links: VehicleLinks? = null
        var embeds: VehicleEmbeds? = null
        // Starts with every bit set, and each key read clears its own bit (id 0x1 up to _embedded
        // 0x80), so low bits still set afterwards mark keys that never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field fails here, naming both the property and
                    // its JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                    mask = mask and 0x1.inv()
                }

                1 -> {
                    operator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator_",
                        "operator", reader)

                    mask = mask and 0x2.inv()
                }

                2 -> {
                    direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
                        "direction", reader)

                    mask = mask and 0x4.inv()
                }

                3 -> {
                    destination = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
                        "destination", reader)

                    mask = mask and 0x8.inv()
                }

                4 -> {
                    // location and bearing accept JSON null, and their bit is cleared even then,
                    // so an explicit null counts as present.
                    location = nullablePointAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    bearing = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    links = vehicleLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                        "_links", reader)

                    mask = mask and 0x40.inv()
                }

                7 -> {
                    embeds = vehicleEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds",
                        "_embedded", reader)

                    mask = mask and 0x80.inv()
                }

                -1 -> {
                    // Consumes both the name and the value of an unknown key so the loop can move
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all eight low bits were cleared. For example, with bearing missing the
        // mask stays 0xffffff20 and falls through to the reflective path.
        if (mask == 0xffffff00.toInt()) {
            // Every key was present and the non-null ones were checked on read, so the !!
            // assertions hold.
            return Vehicle(
                id!!,
                operator!!,
                direction!!,
                destination!!,
                location,
                bearing,
                links!!,
                embeds!!
            )
        }
        // Some fields were absent: let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<Vehicle> = constructorRef ?:
        Vehicle::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Point::class.java, Int::class.javaObjectType, VehicleLinks::class.java, VehicleEmbeds::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }

        // The mask tells the constructor which arguments to replace, and the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            id,
            operator,
            direction,
            destination,
            location,
            bearing,
            links,
            embeds,
            mask,
            null
        )
    }

    /**
     * Rejects null, so nullable values need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("operator")
        stringAdapter.toJson(writer, value_.operator)
        writer.name("direction")
        stringAdapter.toJson(writer, value_.direction)
        writer.name("destination")
        stringAdapter.toJson(writer, value_.destination)
        writer.name("location")
        nullablePointAdapter.toJson(writer, value_.location)
        writer.name("bearing")
        nullableIntAdapter.toJson(writer, value_.bearing)
        writer.name("_links")
        vehicleLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        vehicleEmbedsAdapter.toJson(writer, value_.embeds)
        writer.endObject()
    }
}
