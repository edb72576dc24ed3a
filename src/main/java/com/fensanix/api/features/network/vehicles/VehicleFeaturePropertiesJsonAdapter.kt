/*
 * Converts VehicleFeatureProperties to and from a JSON object with the keys line, vehicle,
 * operator, direction, bearing and meta. fromJson reads keys in any order through three shared
 * value adapters and tracks in a bit mask which keys appeared. It builds the object directly when
 * all six were seen, and otherwise through a cached reflective constructor that fills in defaults.
 * toJson writes all six keys in declaration order.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleFeaturePropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleFeatureProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line", "vehicle",
            "operator", "direction", "bearing", "meta")

    /**
     * One string adapter serves line, vehicle, operator and direction; "line" only labels the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "line")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "bearing")

    /**
     * Builds the type Map<String, Any> so meta's values may be any JSON value, decoded by Moshi's
     * adapter for Any.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
            moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<VehicleFeatureProperties>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("VehicleFeatureProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleFeatureProperties {
        var line: String? = null
        var vehicle: String? = null
        // The trailing underscore keeps this local apart from the operator property, and that name
        // appears in the unexpectedNull error for the key.
        var operator_: String? = null
        var direction: String? = null
        var bearing: Int? = null
        var meta: Map<String, Any?>? = null
        // Bit i, from 0x1 for line up to 0x20 for meta, is cleared when the key at index i of
        // options is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    line = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("line", "line", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    vehicle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("vehicle", "vehicle", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    operator_ = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("operator_", "operator", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    direction = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("direction", "direction", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // Unlike the other keys, an explicit JSON null is accepted here: bearing stays
                    // null but bit 0x10 is still cleared, so it counts as present.
                    bearing = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // A JSON null for meta throws rather than falling back to the empty map; the
                    // default applies only when the key is absent.
                    meta = mapOfStringNullableAnyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("meta", "meta", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, reached only when all six keys appeared;
        // an object lacking meta leaves 0xffffffe0 and goes to the reflective branch, where meta
        // gets its empty HashMap default.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VehicleFeatureProperties(
                    line!!,
                    vehicle!!,
                    operator_!!,
                    direction!!,
                    bearing,
                    meta!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleFeatureProperties> = this.constructorRef ?:
                    VehicleFeatureProperties::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The null final argument fills the marker parameter; arguments whose mask bit is set,
            // such as a null line for an absent key, are replaced by the declared defaults.
            return localConstructor.newInstance(
                    line,
                    vehicle,
                    operator_,
                    direction,
                    bearing,
                    meta,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleFeatureProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line")
        this.stringAdapter.toJson(writer, value_.line)
        writer.name("vehicle")
        this.stringAdapter.toJson(writer, value_.vehicle)
        writer.name("operator")
        this.stringAdapter.toJson(writer, value_.operator)
        writer.name("direction")
        this.stringAdapter.toJson(writer, value_.direction)
        writer.name("bearing")
        // bearing is the one value that may be null on output, and the nullable adapter accepts
        // it.
        this.nullableIntAdapter.toJson(writer, value_.bearing)
        writer.name("meta")
        this.mapOfStringNullableAnyAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
