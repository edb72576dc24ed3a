/*
 * Converts LinesResponseEmbeds to and from a JSON object whose only recognised key is
 * "transmodel:line". The array itself is handed to a Moshi adapter for an ArrayList of Line.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LinesResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<LinesResponseEmbeds>() {

    private val options = JsonReader.Options.of("transmodel:line")
    private val arrayListOfLineAdapter = moshi.adapter<ArrayList<Line>>(Types.newParameterizedType(ArrayList::class.java, Line::class.java), emptySet(), "lines")

    override fun fromJson(reader: JsonReader) = with(reader) {
        var lines: ArrayList<Line>? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit null array is rejected, but an absent key is not.
                0 -> lines = arrayListOfLineAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // A missing key falls back to the empty list of a default-constructed instance, so {}
        // reads as no lines.
        val embeds = LinesResponseEmbeds()
        LinesResponseEmbeds(lines ?: embeds.lines)
    }

    override fun toJson(writer: JsonWriter, value: LinesResponseEmbeds?): Unit = with(writer) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("transmodel:line")
        // The key is written even for an empty list, which then appears as [].
        arrayListOfLineAdapter.toJson(this, value.lines)

        endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LinesResponseEmbeds)"
}
