/*
 * Converts JourneyEmbeds to and from a JSON object with the keys timetable:visit and
 * transmodel:line, using Moshi adapters for the visit list and the line. fromJson and toJson only
 * forward to readEmbeds and writeEmbeds. Missing keys fall back to the values of a
 * default-constructed JourneyEmbeds, and unknown keys are skipped.
 */
package com.bralelio.moose.mooseapi.models.journeys

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.moose.mooseapi.models.lines.Line

class JourneyEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyEmbeds>() {
    /**
     * selectName returns indices in this order, so 0 means visits and 1 means line in readEmbeds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timetable:visit", "transmodel:line")

    private val arrayListOfVisitAdapter: JsonAdapter<ArrayList<Visit>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Visit::class.java), emptySet(), "visits")

    private val nullableLineAdapter: JsonAdapter<Line?> = moshi.adapter(Line::class.java, emptySet(), "line")

    override fun fromJson(reader: JsonReader): JourneyEmbeds? = readEmbeds(reader)

    override fun toJson(writer: JsonWriter, value: JourneyEmbeds?): Unit = writeEmbeds(writer, value)

    override fun toString(): String = "GeneratedJsonAdapter(JourneyEmbeds)"

    fun readEmbeds(reader: JsonReader): JourneyEmbeds {
        var visits: ArrayList<Visit>? = null
        var line: Line? = null

        // Only line needs a flag, because it may legally be null; for visits, null itself marks an
        // absent key, since a JSON null there is rejected.
        var lineSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the visit list throws JsonDataException with the reader path,
                // for example "$.timetable:visit".
                0 -> visits = arrayListOfVisitAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'visits' was null at " + reader.path)
                1 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    lineSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultEmbeds = JourneyEmbeds()
        return JourneyEmbeds(
            visits = visits ?: defaultEmbeds.visits,
            line = if (lineSet) line else defaultEmbeds.line
        )
    }

    fun writeEmbeds(writer: JsonWriter, embeds: JourneyEmbeds?) {
        // Null embeds are refused, so callers that need null handling must wrap the adapter with
        // nullSafe.
        if (embeds == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("timetable:visit")
        arrayListOfVisitAdapter.toJson(writer, embeds.visits)
        // The line key is always written, with a JSON null value when there is no line.
        writer.name("transmodel:line")
        nullableLineAdapter.toJson(writer, embeds.line)
        writer.endObject()
    }
}
