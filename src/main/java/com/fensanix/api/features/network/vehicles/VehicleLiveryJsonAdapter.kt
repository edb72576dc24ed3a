/*
 * Reads and writes VehicleLivery as a JSON object with the keys name, primary_color and
 * secondary_color, each going through one shared nullable String adapter. fromJson records in a
 * bit mask which keys appeared. If every key appeared, it calls the constructor directly. If any
 * key was missing, it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, so the absent fields take the class's declared defaults.
 */
package com.fensanix.api.features.network.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleLiveryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLivery>() {
    /**
     * The position of each name in this list is the value selectName returns, so it must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "primary_color",
            "secondary_color")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This is set the first time the defaults path runs. It is volatile so that other threads see
     * the constructor once it has been found.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleLivery>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VehicleLivery)"

    override fun fromJson(reader: JsonReader): VehicleLivery {
        var name: String? = null
        var primaryColor: String? = null
        var secondaryColor: String? = null
        // All bits start set. Bits 0, 1 and 2 are cleared when name, primary_color and
        // secondary_color are read, so a bit still set means that field uses its default.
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
                    // A key sent as JSON null still clears its bit, so the field gets null rather
                    // than its default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    primaryColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    secondaryColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning all three keys were seen. For example,
        // if only name is present, mask0 stays at -2, the else branch runs, and primary and
        // secondary get their defaults.
        if (mask0 == -8) {
            return VehicleLivery(
                name = name,
                primary = primaryColor,
                secondary = secondaryColor
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                VehicleLivery::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                name,
                primaryColor,
                secondaryColor,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VehicleLivery?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("primary_color")
        nullableStringAdapter.toJson(writer, value.primary)
        writer.name("secondary_color")
        nullableStringAdapter.toJson(writer, value.secondary)
        writer.endObject()
    }
}
