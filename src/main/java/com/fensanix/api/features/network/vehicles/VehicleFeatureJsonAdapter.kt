/*
 * Reads and writes a VehicleFeature as a JSON object whose keys geometry, properties and _embedded
 * fill the location, properties and embeds values. fromJson walks the object once and hands each
 * known key's value to the matching nested adapter. It records in a bit mask which keys it saw,
 * and the mask picks either the plain constructor or a reflectively found one. toJson writes the
 * three keys in a fixed order through the same adapters.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.callumtaylor.geojson.Point
import java.lang.reflect.Constructor

class VehicleFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleFeature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("geometry", "properties",
            "_embedded")

    /**
     * The "location" argument labels the property in this lookup, while the JSON key is
     * "geometry"; "embeds" and "_embedded" differ the same way.
     */
    private val pointAdapter: JsonAdapter<Point> = moshi.adapter<Point>(Point::class.java,
            emptySet(), "location")

    private val vehicleFeaturePropertiesAdapter:
            JsonAdapter<VehicleFeatureProperties> =
            moshi.adapter<VehicleFeatureProperties>(VehicleFeatureProperties::class.java,
            emptySet(), "properties")

    private val vehicleFeatureEmbedsAdapter: JsonAdapter<VehicleFeatureEmbeds> =
            moshi.adapter<VehicleFeatureEmbeds>(VehicleFeatureEmbeds::class.java, emptySet(),
            "embeds")

    @Volatile
    private var constructorRef: Constructor<VehicleFeature>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VehicleFeature").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleFeature {
        var location: Point? = null
        var properties: VehicleFeatureProperties? = null
        var embeds: VehicleFeatureEmbeds? = null
        // Starts with every bit set; reading the key at index i clears bit 1 shl i, so a bit still
        // set afterwards marks a key the object never contained.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key, so key
            // order in the JSON does not matter and a repeated key just overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    location =
                            pointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                                    "geometry", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    properties =
                            vehicleFeaturePropertiesAdapter.fromJson(reader) ?:
                                    throw Util.unexpectedNull("properties", "properties", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    embeds =
                            vehicleFeatureEmbedsAdapter.fromJson(reader) ?:
                                    throw Util.unexpectedNull("embeds", "_embedded", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0x1, 0x2 and 0x4 are all cleared, i.e. all three keys were read;
        // with only geometry and properties present the mask is 0xfffffffc and control takes the
        // reflective branch with embeds still null.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VehicleFeature(
                    location!!,
                    properties!!,
                    embeds!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleFeature> = this.constructorRef ?:
                    VehicleFeature::class.java.getDeclaredConstructor(Point::class.java,
                    VehicleFeatureProperties::class.java, VehicleFeatureEmbeds::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing mask tells this constructor which arguments were missing; with Kotlin's
            // defaults constructor each set bit makes it use that parameter's default instead of
            // the null passed here.
            return localConstructor.newInstance(
                    location,
                    properties,
                    embeds,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("geometry")
        this.pointAdapter.toJson(writer, value_.location)
        writer.name("properties")
        this.vehicleFeaturePropertiesAdapter.toJson(writer, value_.properties)
        writer.name("_embedded")
        this.vehicleFeatureEmbedsAdapter.toJson(writer, value_.embeds)
        writer.endObject()
    }
}
