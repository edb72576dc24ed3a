/*
 * Converts between JSON objects and LegLinks with Moshi, reading transmodel:line as a nullable
 * Line and naptan:stop as an ArrayList of Stop. fromJson tracks in a bitmask which of the two keys
 * appeared. When either is missing, it falls back to the reflective defaults constructor, which it
 * caches across calls.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

/**
 * [com.squareup.moshi.Moshi] JsonAdapter generated for parsing JSON data into [LegLinks]
 * objects.
 */
class LegLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegLinks>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("transmodel:line", "naptan:stop")

    private val nullableLineAdapter = moshi.adapter<Line?>(Line::class.java, emptySet(), "line")

    private val arrayListOfStopAdapter = moshi.adapter<ArrayList<Stop>>(Types.newParameterizedType(
        ArrayList::class.java, Stop::class.java), emptySet(), "stops")

    @Volatile private var constructorRef: Constructor<LegLinks>? = null

    override fun fromJson(reader: JsonReader): LegLinks {
        var line: Line? = null
        var stops: ArrayList<Stop>? = null
        reader.beginObject()
        // Key 0 clears bit 0 and key 1 clears bit 1; unknown keys are skipped and leave the mask
        // unchanged.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null list is rejected, while an absent key leaves stops null for
                    // the defaults path.
                    stops = arrayListOfStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stops", "naptan:stop", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: both keys present gives 0xfffffffc and the direct constructor. Without
        // naptan:stop, bit 1 stays set, so the defaults constructor ignores the null and uses
        // LegLinks's empty ArrayList; without transmodel:line, line defaults to null.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with default values are present. Invoke the constructor.
            LegLinks(
                line = line,
                stops = stops!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: LegLinks::class.java.getDeclaredConstructor(Line::class.java, ArrayList::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            val constructorResult = constructorRef!!.newInstance(
                line,
                stops,
                mask,
                null
            )
            constructorResult
        }
    }

    override fun toJson(writer: JsonWriter, value: LegLinks?) {
        // A null value throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, value.line)
        writer.name("naptan:stop")
        arrayListOfStopAdapter.toJson(writer, value.stops)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LegLinks").append(')')
    }
}
