/*
 * Reads and writes JourneyLinks as a JSON object keyed 'transmodel:line' and 'shapes', handing
 * each value to a Moshi adapter for Line or Link. Both values may be null, so fromJson records for
 * each key whether it was seen. toJson always writes both keys.
 */
package com.bralelio.moose.mooseapi.models.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

class JourneyLinksJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "transmodel:line",
        "shapes"
    )
    private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java, emptySet(),
        "line")
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
        "shapes")

    override fun fromJson(reader: JsonReader): JourneyLinks? {
        var line: Line? = null
        // The flag separates a key given as JSON null from a missing key: {"transmodel:line":
        // null} keeps null, while a missing key takes the default instance's line.
        var lineSet = false
        var shapes: Link? = null
        var shapesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    lineSet = true
                }
                1 -> {
                    shapes = nullableLinkAdapter.fromJson(reader)
                    shapesSet = true
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name and
                    // then its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default JourneyLinks supplies the value for each key that was not seen.
        return JourneyLinks()
            .let { JourneyLinks(
                if (lineSet) line else it.line,
                if (shapesSet) shapes else it.shapes
            ) }
    }

    override fun toJson(writer: JsonWriter, journeyLinks: JourneyLinks?) {
        if (journeyLinks == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("transmodel:line")
            nullableLineAdapter.toJson(writer, journeyLinks.line)
            writer.name("shapes")
            nullableLinkAdapter.toJson(writer, journeyLinks.shapes)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JourneyLinks)"
    }
}
