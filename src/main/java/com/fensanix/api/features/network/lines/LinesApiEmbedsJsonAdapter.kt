/*
 * Converts between a JSON object and LinesApiEmbeds, where the list of lines sits under the single
 * key "transmodel:line". Reading walks the object's keys, hands the matching value to a Moshi
 * adapter for ArrayList<Line> built once in the constructor, and skips every other key. Writing
 * emits that one key through the same adapter.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LinesApiEmbedsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinesApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transmodel:line")
    private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Line::class.java),
            emptySet(), "lines")

    override fun toString(): String {
        // The capacity of 36 is the exact length of the result: 21 characters for the prefix, 14
        // for "LinesApiEmbeds" and 1 for the closing bracket.
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("LinesApiEmbeds").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LinesApiEmbeds {
        reader.beginObject()
        var lines: ArrayList<Line>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws, so only a missing key reaches the default
                // below.
                0 -> lines = arrayListOfLineAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lines", "transmodel:line", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fall back to the class's own default when the field was absent.
        return if (lines != null) LinesApiEmbeds(lines) else LinesApiEmbeds()
    }

    override fun toJson(writer: JsonWriter, value: LinesApiEmbeds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transmodel:line")
        arrayListOfLineAdapter.toJson(writer, value.lines)
        writer.endObject()
    }
}
