/*
 * Converts VehicleFeatureEmbeds to and from a JSON object whose only known key is transmodel:line,
 * which maps to the line property and is read or written through a Line adapter from the supplied
 * Moshi. Other keys are skipped. When the key is missing, the object is built through a reflected
 * defaults constructor cached in constructorRef instead of the plain one.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VehicleFeatureEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleFeatureEmbeds>() {
    private val options = JsonReader.Options.of("transmodel:line")
    private val nullableLineAdapter = moshi.adapter<Line?>(Line::class.java, emptySet(), "line")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleFeatureEmbeds)"
    }

    override fun fromJson(reader: JsonReader): VehicleFeatureEmbeds {
        var line: Line? = null

        // Bit 0 starts set and is cleared once transmodel:line is read, even when its value is
        // null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means bit 0 was cleared, so the key was present and line can go directly to
        // the constructor.
        if (mask == 0xFFFFFFFE.toInt()) {
            return VehicleFeatureEmbeds(
                    line = line)
        } else {
            val localConstructor: Constructor<VehicleFeatureEmbeds> = this.constructorRef ?:
            VehicleFeatureEmbeds::class.java.getDeclaredConstructor(Line::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // On this path the mask is still -1, so bit 0 stays set and line takes its declared
            // default.
            return localConstructor.newInstance(line, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleFeatureEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value_.line)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<VehicleFeatureEmbeds>? = null
}
